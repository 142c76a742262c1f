/*
 * Input filter that limits a name to 20 bytes in GB18030, where ASCII takes one byte and common
 * Chinese characters take two.
 */
package com.velbevik.vogue.account;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.velbevik.vogue.R;

import java.io.UnsupportedEncodingException;

/**
 * 姓名输入长度限制
 * 
 */
class MaxLengthInputFilter implements InputFilter {
	final AccountActivity activity;

	MaxLengthInputFilter(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		try {
			int dindex = dest.toString().getBytes("GB18030").length;
			int sindex = source.toString().getBytes("GB18030").length;
			// Example: 8 Chinese characters already entered (16 bytes) plus 3 typed (6 bytes)
			// makes 22, so only (20 - 16) / 2 = 2 typed characters are kept.
			if (dindex + sindex > 20) {
				Toast.makeText(activity, R.string.str_exceed_max_num,
						Toast.LENGTH_SHORT).show();
				if (dindex < 20) {
					source = source.subSequence(0, (20 - dindex) / 2);
				} else {
					source = "";
				}
			} else if (source.length() < 1 && (dend - dstart) >= 1) {
				source = "";
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			source = "";
		}
		return source;
	}

}

package com.velbevik.vogue.account;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velbevik.vogue.R;
import com.velbevik.vogue.utils.CommonUtils;

/**
 * 从相册选择头像
 * 
 */
class GalleryClickListener implements View.OnClickListener {
	final AccountActivity activity;

	GalleryClickListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideHeadAnimation();
		if (!CommonUtils.isSdcardAvailable()) {
			Toast.makeText(activity, R.string.str_err_no_sdcard,
					Toast.LENGTH_SHORT).show();
			return;
		}
		// The picked image comes back as request code 106 and goes on to the crop screen.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 106);
	}
}

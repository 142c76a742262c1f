/*
 * Watches the chat text field. After each edit it shows the send button when there is text and the
 * add button when the field is empty, and it caps the text at 140 characters.
 */
package com.velbevik.vogue.chats;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.velbevik.vogue.R;

class MaxLengthTextWatcher implements TextWatcher {
	
	final ChatActivity activity;

	MaxLengthTextWatcher(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > 0) {
			activity.sendButton.setVisibility(View.VISIBLE);
			activity.addButton.setVisibility(View.GONE);
		} else {
			activity.sendButton.setVisibility(View.GONE);
			activity.addButton.setVisibility(View.VISIBLE);
		}

		// Text longer than 140 characters is cut in place and written back to the field, with the
		// cursor moved to the end. Pasting 150 characters leaves 140 and shows a toast.
		if (s.length() > 140) {
			s.delete(140, s.length());
			activity.editText.setText(s);
			activity.editText.setSelection(s.length());
			Toast.makeText(activity, R.string.str_exceed_max_num, Toast.LENGTH_SHORT).show();

		}
	}

}

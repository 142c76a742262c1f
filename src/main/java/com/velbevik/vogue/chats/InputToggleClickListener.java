/*
 * Toggles the chat input between the text field and the hold-to-record button. It first closes the
 * emoji panel and the keyboard, then swaps which of the two is visible. It also sets the audio
 * button icon to show the mode the next tap will switch to.
 */
package com.velbevik.vogue.chats;

import android.view.View;

import com.velbevik.vogue.R;

class InputToggleClickListener implements View.OnClickListener {
	
	final ChatActivity activity;
	
	InputToggleClickListener(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		activity.emojiButton.setImageResource(R.drawable.chat_emoj_icon);
		if (activity.emotionLayout.isShown()) {
			activity.emotionLayout.setVisibility(View.GONE);
		}
		
		activity.hideKeyboard();
		
		if (activity.recordButton.isShown()) {
			activity.audioButton.setImageResource(R.drawable.chat_audio_icon);
			activity.recordButton.setVisibility(View.GONE);
			activity.editText.setVisibility(View.VISIBLE);
		} else {
			activity.audioButton.setImageResource(R.drawable.chat_keyboard_icon);
			activity.recordButton.setVisibility(View.VISIBLE);
			activity.editText.setVisibility(View.GONE);
		}
	}
}

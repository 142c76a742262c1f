/*
 * On a single tap on the chat list, hides the keyboard. If the emoji panel is open, it also closes
 * the panel and restores the emoji button icon.
 */
package com.velbevik.vogue.chats;

import android.widget.ListView;

import com.velbevik.vogue.R;
import com.velbevik.vogue.pulltorefresh.PullToRefreshBase;

class SingleClickRefreshListener implements PullToRefreshBase.OnSingleClickListener<ListView> {
	
	final ChatActivity activity;
	
	SingleClickRefreshListener(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSingleClick() {
		activity.hideKeyboard();
		if (activity.emotionLayout.isShowing()) {
			activity.emojiButton.setImageResource(R.drawable.chat_emoj_icon);
			activity.emotionLayout.hide();
		}
	}
}

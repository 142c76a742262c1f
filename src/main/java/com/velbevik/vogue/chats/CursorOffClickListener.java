/*
 * Click handler that switches the chat activity's cursor off by calling setChatCursor with false.
 */
package com.velbevik.vogue.chats;

import android.view.View;

class CursorOffClickListener implements View.OnClickListener {
	
	final ChatActivity activity;
	
	CursorOffClickListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setChatCursor(false);
	}
}

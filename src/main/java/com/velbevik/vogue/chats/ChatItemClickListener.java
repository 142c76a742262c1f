/*
 * Opens the tapped chat message's image by passing a one-entry list holding its local path, at
 * index 0, to the adapter's click listener. Nothing happens when that listener is unset.
 */
package com.velbevik.vogue.chats;

import android.view.View;

import com.velbevik.vogue.data.ChatMsgInfo;

import java.util.ArrayList;
import java.util.List;

class ChatItemClickListener implements View.OnClickListener {

	final ChatAdapter adapter;
	private final ChatMsgInfo info;
	
	ChatItemClickListener(ChatAdapter adapter, ChatMsgInfo info) {
		this.adapter = adapter;
		this.info = info;
	}
	
	@Override
	public void onClick(View v) {
		
		List<String> urlList = new ArrayList<String>();
		if (adapter.adapterClickListener != null) {
			urlList.add(info.getLocalPath());
			adapter.adapterClickListener.onImageClick(
					urlList, 0);
		}
	}
}

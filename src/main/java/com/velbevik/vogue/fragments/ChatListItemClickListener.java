/*
 * Opens ChatActivity for the conversation tapped in the chat list. It passes the partner's
 * nickname, id and icon as extras, plus a flag saying the chat was opened from the list.
 */
package com.velbevik.vogue.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velbevik.vogue.chats.ChatActivity;
import com.velbevik.vogue.data.ChatUserListMsgInfo;

class ChatListItemClickListener implements AdapterView.OnItemClickListener {

	final ChatListFragment owner;

	ChatListItemClickListener(ChatListFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The click position indexes chatUsers directly, with no header offset, unlike the advisor
		// list's item listener.
		ChatUserListMsgInfo chatUser = this.owner.chatUsers.get(position);
		this.owner.refreshing = true;

		Intent intent = new Intent();
		intent.setClass(this.owner.getActivity(), ChatActivity.class);
		intent.putExtra("extra_target_name", chatUser.getNickname());
		intent.putExtra("extra_target_id", chatUser.getTargetId());
		intent.putExtra("extra_target_icon", chatUser.getTargetIcon());
		intent.putExtra("extra_is_from_chat_list", true);
		this.owner.startActivity(intent);
	}

}

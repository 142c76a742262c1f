/*
 * Deletes a chat list conversation: it reports the swipe as closed, removes the stored entry by
 * user and target id, then drops the row and redraws.
 */
package com.velbevik.vogue.fragments;

import android.view.View;

import com.velbevik.vogue.database.ChatDataHelper;

class DeleteConversationClickListener implements View.OnClickListener {

	final ChatUserListAdapter adapter;
    private final int position;

    DeleteConversationClickListener(ChatUserListAdapter adapter, int position) {
      this.adapter = adapter;
	  this.position = position;
 	}

	@Override
	public void onClick(View v) {
		this.adapter.clickListener.onItemSwipeClosed();
		// Both ids are read before the remove below, since removal shifts later entries down.
		ChatDataHelper.deleteChatListEntry(this.adapter.context.getContentResolver(), this.adapter.chatUsers.get(this.position).getUserId(),this.adapter.chatUsers.get(this.position).getTargetId());
		this.adapter.chatUsers.remove(this.position);
		this.adapter.notifyDataSetChanged();
	}

}

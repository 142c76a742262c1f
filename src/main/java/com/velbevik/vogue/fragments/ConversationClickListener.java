/*
 * Passes a tap on a chat list row to the adapter's clickListener.onItemClick, if one is set, with
 * the position fixed when the row was bound.
 */
package com.velbevik.vogue.fragments;

import android.view.View;

class ConversationClickListener implements View.OnClickListener {

	final ChatUserListAdapter adapter;
    private final int position;

    ConversationClickListener(ChatUserListAdapter adapter, int position) {
      this.adapter = adapter;
	  this.position = position;
 	}

	@Override
	public void onClick(View v) {
		if (adapter.clickListener != null)
            this.adapter.clickListener.onItemClick(this.position);
	}

}

/*
 * On a click, starts the fragment's network bar animation with the argument true.
 */
package com.velbevik.vogue.fragments;

import android.view.View;

class ChatListClickListener implements View.OnClickListener {

	final ChatListFragment owner;

	ChatListClickListener(ChatListFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View v) {
		this.owner.networkBarAnimation.animate(true);
	}
}

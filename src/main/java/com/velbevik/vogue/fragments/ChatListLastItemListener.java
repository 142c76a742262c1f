/*
 * Hooks the chat list's last-item-visible event for its fragment; onLastItemVisible is empty, so
 * reaching the end does nothing.
 */
package com.velbevik.vogue.fragments;

import com.velbevik.vogue.pulltorefresh.PullToRefreshBase;

class ChatListLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final ChatListFragment owner;

	ChatListLastItemListener(ChatListFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onLastItemVisible() {
	}

}

/*
 * Receives the list's last-item-visible event from pull-to-refresh and takes no action on it.
 */
package com.velbevik.vogue.chats;

import com.velbevik.vogue.pulltorefresh.PullToRefreshBase;

class LastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final ChatActivity activity;
	
	LastItemListener(ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLastItemVisible() {
	}
}

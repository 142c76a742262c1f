/*
 * Turns a pull-to-refresh gesture on the chat list's SlideListView into a call to the fragment's
 * refresh, passing whether the pull started at the top.
 */
package com.velbevik.vogue.fragments;

import com.velbevik.vogue.pulltorefresh.PullToRefreshBase;
import com.velbevik.vogue.widgets.SlideListView;

class ChatListRefreshListener implements PullToRefreshBase.OnRefreshListener<SlideListView> {

	final ChatListFragment owner;

	ChatListRefreshListener(ChatListFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<SlideListView> refreshView) {
		boolean pullDownToRefresh = false;
		PullToRefreshBase.Mode mode = this.owner.listView.getCurrentMode();
		// Only PULL_FROM_START yields true; PULL_FROM_END and every other mode leave false.
		switch (mode) {
		case PULL_FROM_END:
			pullDownToRefresh = false;
			break;
		case PULL_FROM_START:
			pullDownToRefresh = true;
			break;
		default:
			break;
		}

		this.owner.refresh(pullDownToRefresh);
	}

}

/*
 * Hooks the advisor list's last-item-visible event for its fragment; onLastItemVisible is empty,
 * so reaching the end of the list does nothing.
 */
package com.velbevik.vogue.fragments;

import com.velbevik.vogue.pulltorefresh.PullToRefreshBase;

class AdvisorLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final ChatAdvisorListFragment owner;

	AdvisorLastItemListener(ChatAdvisorListFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onLastItemVisible() {
	}

}

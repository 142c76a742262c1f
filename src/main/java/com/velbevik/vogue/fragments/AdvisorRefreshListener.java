/*
 * Turns a pull-to-refresh gesture on the advisor list into a call to the fragment's refresh,
 * telling it whether the pull came from the top.
 */
package com.velbevik.vogue.fragments;

import android.widget.ListView;

import com.velbevik.vogue.pulltorefresh.PullToRefreshBase;

class AdvisorRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

	final ChatAdvisorListFragment owner;

	AdvisorRefreshListener(ChatAdvisorListFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		boolean pullDownToRefresh = false;
		PullToRefreshBase.Mode mode = this.owner.listView.getCurrentMode();
		// Pulling from the start gives true; pulling from the end, or any other mode, leaves
		// false.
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

/*
 * Each pull on the home scroll view calls loadHomeContent; the refresh indicator stays up until
 * onRefreshComplete is called, as HomeContentUpdater does.
 */
package com.velbevik.vogue;

import android.widget.ScrollView;

import com.velbevik.vogue.pulltorefresh.PullToRefreshBase;

class HomeRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final HomeActivity activity;

	HomeRefreshListener(HomeActivity a) {
        this.activity = a;
    }
	
	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		activity.loadHomeContent();
	}
}

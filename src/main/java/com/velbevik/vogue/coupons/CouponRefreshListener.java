/*
 * Turns a pull on the coupon list into a load. A pull from the start reloads the first page, and
 * every other mode, such as a pull from the end, loads the next page.
 */
package com.velbevik.vogue.coupons;

import android.widget.ListView;

import com.velbevik.vogue.pulltorefresh.PullToRefreshBase;

class CouponRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final CouponListActivity activity;

	CouponRefreshListener(CouponListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		PullToRefreshBase.Mode mode = this.activity.listView.getCurrentMode();
		boolean isRefresh = false;
		switch (mode) {
		case PULL_FROM_START:
			isRefresh = true;
			break;

		default:
			break;
		}
		this.activity.handleRefresh(isRefresh);
	}
}

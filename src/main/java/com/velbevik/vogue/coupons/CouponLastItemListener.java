/*
 * Listener for the list reaching its last item; it does nothing, so the next page loads only
 * through a pull from the end.
 */
package com.velbevik.vogue.coupons;

import com.velbevik.vogue.pulltorefresh.PullToRefreshBase;

class CouponLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final CouponListActivity activity;

	CouponLastItemListener(CouponListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLastItemVisible() {
	}
}

/*
 * Closes the coupon list screen when the title bar's back button is tapped.
 */
package com.velbevik.vogue.coupons;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final CouponListActivity activity;

	BackClickListener(CouponListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}

/*
 * Opens the coupon usage instructions when the title bar's function image is tapped.
 */
package com.velbevik.vogue.coupons;

import android.view.View;

class InstructionsClickListener implements View.OnClickListener {
	final CouponListActivity activity;

	InstructionsClickListener(CouponListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.openInstructions();
	}
}

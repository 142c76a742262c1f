/*
 * Passes the code typed into the add-coupon dialog to the activity's addCoupon, reaching the
 * activity through the click listener that created this object.
 */
package com.velbevik.vogue.coupons;

import com.velbevik.vogue.widgets.MyDialog;

class AddCouponSubmitListener implements MyDialog.OnAddCouponListener {
	final AddCouponClickListener clickListener;
	
	AddCouponSubmitListener(AddCouponClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public void onCouponAdded(String couponCode) {
		this.clickListener.activity.addCoupon(couponCode);
	}
}

/*
 * Button listener for the add-coupon dialog; its cancel and confirm callbacks both do nothing.
 */
package com.velbevik.vogue.coupons;

import com.velbevik.vogue.widgets.MyDialog;

class AddCouponDialogListener implements MyDialog.OnDialogListener {
	final AddCouponClickListener outer;

	AddCouponDialogListener(AddCouponClickListener outer) {
		this.outer = outer;
	}

	@Override
	public void onLeftClick() {
	}

	@Override
	public void onRightClick() {
	}
}

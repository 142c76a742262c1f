/*
 * Opens the add-coupon dialog when the add button is tapped. The dialog is a MyDialog with the
 * add-coupon prompt and cancel and confirm buttons, and the code typed into it reaches the
 * activity's addCoupon through AddCouponSubmitListener.
 */
package com.velbevik.vogue.coupons;

import android.view.View;

import com.velbevik.vogue.R;
import com.velbevik.vogue.widgets.MyDialog;

class AddCouponClickListener implements View.OnClickListener {
	final CouponListActivity activity;

	AddCouponClickListener(CouponListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MyDialog dialog = new MyDialog(this.activity);
		dialog.setMessage(this.activity.getString(R.string.str_add_coupon));
		dialog.setButtonTexts(R.string.str_cancel, R.string.str_confirm);
		dialog.setType(1);
		dialog.setDialogListener(new AddCouponDialogListener(this));
		dialog.setAddCouponListener(new AddCouponSubmitListener(this));
		dialog.show();
	}
}

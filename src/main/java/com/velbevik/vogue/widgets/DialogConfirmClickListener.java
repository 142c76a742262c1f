/*
 * Confirm button handler for the dialog, which reads the coupon code from the input field and
 * passes it on.
 */
package com.velbevik.vogue.widgets;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.velbevik.vogue.R;

class DialogConfirmClickListener implements View.OnClickListener {
	final MyDialog owner;
	private final EditText input;

	DialogConfirmClickListener(MyDialog owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}

	@Override
	public void onClick(View v) {
		// onRightClick fires before the coupon check, even when the code below is rejected.
		if (this.owner.dialogListener != null)
			this.owner.dialogListener.onRightClick();

		if (this.owner.addCouponListener != null) {
			String code = this.input.getText().toString();
			// An empty code shows a toast and returns before dismiss, so the dialog stays open;
			// with no coupon listener the field is ignored and the dialog closes.
			if (code.isEmpty()) {
				Toast.makeText(this.owner.context,
						R.string.str_coupon_code_empty, Toast.LENGTH_SHORT)
						.show();
				return;
			}
			this.owner.addCouponListener.onCouponAdded(code);
		}

		this.owner.dismiss();
	}
}

/*
 * Click handler that acts on the activity's status: 0 opens ordering, 3 shows the finish dialog, 4
 * opens evaluation, and any other value does nothing.
 */
package com.velbevik.vogue.orders;

import android.view.View;

class OrderDetailClickListener implements View.OnClickListener {
	
    final OrderDetailActivity activity;

	OrderDetailClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Status is read at click time, so updates made after construction take effect.
		switch (activity.status) {
		case 0:
			activity.openPlaceOrder();
			break;
		case 3:
			activity.showFinishDialog();
			break;
		case 4:
			activity.openEvaluation();
			break;
		default:
			break;
		}
	}
}

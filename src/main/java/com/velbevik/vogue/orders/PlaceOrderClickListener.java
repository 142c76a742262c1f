/*
 * Dismisses an open bottom bar on the place-order screen when the tapped view is clicked.
 */
package com.velbevik.vogue.orders;

import android.view.View;

class PlaceOrderClickListener implements View.OnClickListener {

    final PlaceOrderActivity activity;

    PlaceOrderClickListener(PlaceOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Acts only while the shadow is visible and the bar reports it is showing; otherwise the
        // tap is ignored.
        if (activity.shadowView.isShown() && activity.barAnimation.isShowing()) {
            activity.startAnimationOut();
        }
    }
}

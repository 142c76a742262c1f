/*
 * Starts payment on the pay screen by calling pay when the view is tapped.
 */
package com.velbevik.vogue.orders;

import android.view.View;

class PayClickListener implements View.OnClickListener {

    final OrderPayActivity activity;

    PayClickListener(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pay();
    }
}

/*
 * Closes the order detail screen by finishing the activity when the back control is tapped.
 */
package com.velbevik.vogue.orders;

import android.view.View;

class OrderDetailBackClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    OrderDetailBackClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

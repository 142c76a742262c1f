/*
 * Closes the order list screen when the back view is tapped, without setting a result.
 */
package com.velbevik.vogue.orders;

import android.view.View;

class OrderListBackClickListener implements View.OnClickListener {

    final OrderListActivity activity;

    OrderListBackClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

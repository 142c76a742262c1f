/*
 * Closes the place-order screen when the attached view is tapped, with no result set.
 */
package com.velbevik.vogue.orders;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final PlaceOrderActivity activity;

    FinishClickListener(PlaceOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

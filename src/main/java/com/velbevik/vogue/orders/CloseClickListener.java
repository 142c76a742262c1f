/*
 * Closes the pay screen when the attached view is tapped, with no confirmation and no result set.
 */
package com.velbevik.vogue.orders;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final OrderPayActivity activity;

    CloseClickListener(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

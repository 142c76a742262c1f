/*
 * Hides the head panel of the evaluation screen when tapped, but only when headOption is not null;
 * otherwise the tap does nothing.
 */
package com.velbevik.vogue.orders;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {

    final OrderEvaluationActivity activity;

    ReloadClickListener(OrderEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.headOption != null) {
            activity.hideHead();
        }
    }
}

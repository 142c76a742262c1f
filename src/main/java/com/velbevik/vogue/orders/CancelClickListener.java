/*
 * Closes the evaluation screen by finishing the activity when tapped, without asking for
 * confirmation.
 */
package com.velbevik.vogue.orders;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final OrderEvaluationActivity activity;

    CancelClickListener(OrderEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Hides the head panel of the evaluation screen on a tap, but only while the shadow view is shown
 * and the bar animation has finished.
 */
package com.velbevik.vogue.orders;

import android.view.View;

class PanelClickListener implements View.OnClickListener {
    final OrderEvaluationActivity activity;

    PanelClickListener(OrderEvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.shadowView.isShown()) {
            if (activity.barAnimation.isFinished()) {
                activity.hideHead();
            }
        }
    }
}

/*
 * Hides the dimming shadow view once a bottom bar's hide animation ends.
 */
package com.velbevik.vogue.orders;

import android.view.View;

import com.velbevik.vogue.widgets.BarAnimation;

class BarAnimationListener implements BarAnimation.OnAnimationListener {

    final PlaceOrderActivity activity;

    BarAnimationListener(PlaceOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(boolean isStart) {
        // isStart false marks the end of the out animation; the end of the in animation leaves the
        // shadow showing.
        if (!isStart) {
            activity.shadowView.setVisibility(View.GONE);
        }
    }
}

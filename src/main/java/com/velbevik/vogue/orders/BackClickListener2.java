package com.velbevik.vogue.orders;

import android.view.View;

/**
 * Back button on the order detail screen. It closes the screen.
 */
class BackClickListener2 implements View.OnClickListener {

    final OrderDetailActivity activity;

    BackClickListener2(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

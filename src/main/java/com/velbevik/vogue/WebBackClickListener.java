/*
 * Passes a tap on the back control to the web activity's onBarClosed.
 */
package com.velbevik.vogue;

import android.view.View;

class WebBackClickListener implements View.OnClickListener {

    final WebActivity activity;

    WebBackClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBarClosed();
    }
}

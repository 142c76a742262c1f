/*
 * Hides the web activity's head option when it is tapped, but only if that option exists.
 */
package com.velbevik.vogue;

import android.view.View;

class WebDismissClickListener implements View.OnClickListener {

    final WebActivity activity;

    WebDismissClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The null check makes a tap harmless when no head option has been created.
        if (activity.headOption != null) {
            activity.hideHeadOption();
        }
    }
}

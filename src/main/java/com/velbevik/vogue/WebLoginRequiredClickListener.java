/*
 * Sends a visitor to the login screen and a logged-in user to the order screen.
 */
package com.velbevik.vogue;

import android.content.Intent;
import android.view.View;

class WebLoginRequiredClickListener implements View.OnClickListener {

    final WebActivity activity;

    WebLoginRequiredClickListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Login state is read from the UserConfig singleton at click time, not from a field on the
        // activity.
        if (!UserConfig.getInstance().isLoggedIn()) {
            Intent intent = new Intent(activity, LoginActivity.class);
            // Started without a request code, so no login result comes back to this activity.
            activity.startActivity(intent);
        } else {
            activity.openPlaceOrder();
        }
    }
}

/*
 * Sends the tap to the activity's login opener when no user is signed in, and otherwise to its
 * customer-service handler, choosing by UserConfig's login state.
 */
package com.velbevik.vogue.services;

import android.view.View;

import com.velbevik.vogue.UserConfig;

class OrderClickListener implements View.OnClickListener {
    final ServiceDetailActivity activity;

    OrderClickListener(ServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!UserConfig.getInstance().isLoggedIn()) {
            this.activity.openLogin();
        } else {
            this.activity.onCustomerServiceClick();
        }
    }
}

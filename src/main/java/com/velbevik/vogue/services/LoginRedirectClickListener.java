/*
 * Handles a tap that needs a signed-in user: without a login it opens LoginActivity, and with one
 * it starts ordering only when the activity's canOrder equals 1, doing nothing otherwise.
 */
package com.velbevik.vogue.services;

import android.content.Intent;
import android.view.View;

import com.velbevik.vogue.LoginActivity;
import com.velbevik.vogue.UserConfig;

class LoginRedirectClickListener implements View.OnClickListener {
    final ServiceDetailActivity activity;

    LoginRedirectClickListener(ServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!UserConfig.getInstance().isLoggedIn()) {
            Intent intent = new Intent(this.activity, LoginActivity.class);
            this.activity.startActivity(intent);
        } else if (this.activity.canOrder == 1) {
            // Records the request so ServiceDetailUpdateRunnable calls onOrderClick again after
            // later detail results.
            this.activity.isResumed = true;
            this.activity.onOrderClick();
        }
    }
}

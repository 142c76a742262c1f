/*
 * For a logged-in user, records the analytics event "settings_pd" and opens the account screen; a
 * visitor is sent to login.
 */
package com.velbevik.vogue;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class HomePdClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomePdClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.loggedIn) {
            activity.openLogin();
        } else {
            // The event is sent only on the logged-in branch, just before the screen opens.
            MobclickAgent.onEvent(activity, "settings_pd");
            activity.openAccount();
        }
    }
}

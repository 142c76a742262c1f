/*
 * Routes a tap by login state: a visitor is sent to the login screen, and a logged-in user goes on
 * to pick an image file.
 */
package com.velbevik.vogue;

import android.view.View;

class HomeAdvisorClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeAdvisorClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The flag is read at click time, so logging in later changes where the same button leads.
        if (!activity.loggedIn) {
            activity.openLogin();
        } else {
            activity.openImageFile();
        }
    }
}

/*
 * Sends a tap to the home activity's forceCheckUpdate, so the user can start an update check.
 */
package com.velbevik.vogue;

import android.view.View;

class HomeRefreshClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeRefreshClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.forceCheckUpdate();
    }
}

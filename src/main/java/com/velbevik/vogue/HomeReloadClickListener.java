/*
 * Passes a tap to the home activity's setMenuVisible with the arguments false and true.
 */
package com.velbevik.vogue;

import android.view.View;

class HomeReloadClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeReloadClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setMenuVisible(false, true);
    }
}

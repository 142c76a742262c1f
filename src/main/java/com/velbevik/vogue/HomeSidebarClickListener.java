/*
 * Passes a tap on the sidebar to the home activity's openShowList.
 */
package com.velbevik.vogue;

import android.view.View;

class HomeSidebarClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeSidebarClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openShowList();
    }
}

/*
 * Passes a tap on the tab to the home activity's openShowList.
 */
package com.velbevik.vogue;

import android.view.View;

class HomeTabClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeTabClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openShowList();
    }
}

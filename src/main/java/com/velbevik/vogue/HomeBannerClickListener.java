/*
 * Passes a tap on the banner to the home activity's openShowList, with no login check.
 */
package com.velbevik.vogue;

import android.view.View;

class HomeBannerClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeBannerClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openShowList();
    }
}

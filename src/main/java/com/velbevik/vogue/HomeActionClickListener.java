/*
 * Passes any tap on its view to the home activity's openConsult, ignoring which view was clicked.
 */
package com.velbevik.vogue;

import android.view.View;

class HomeActionClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeActionClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openConsult();
    }
}

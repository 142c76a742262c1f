/*
 * Shares one show by loading it into the home activity's shared share view, then displaying that
 * view.
 */
package com.velbevik.vogue;

import android.view.View;

import com.velbevik.vogue.data.ShowInfo;

class HomeShowShareClickListener implements View.OnClickListener {

    final HomeActivity activity;

    private final ShowInfo info;

    HomeShowShareClickListener(HomeActivity activity, ShowInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // Binding comes before show, so the panel appears with this show's data; 1 is passed as
        // the second argument.
        activity.shareView.bindShowInfo(info, 1);
        activity.shareView.show();
    }
}

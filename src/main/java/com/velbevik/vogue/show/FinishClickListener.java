/*
 * Click listener holding its ShowListActivity; any click on the view it is set on finishes that
 * activity.
 */
package com.velbevik.vogue.show;

import android.view.View;

/**
 * Closes the show list.
 */
class FinishClickListener implements View.OnClickListener {
    
    final ShowListActivity activity;
    
    FinishClickListener(ShowListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

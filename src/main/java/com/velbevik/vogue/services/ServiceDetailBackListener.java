/*
 * Finishes the service detail activity whenever the attached view is clicked, so it acts as that
 * screen's back control.
 */
package com.velbevik.vogue.services;

import android.view.View;

class ServiceDetailBackListener implements View.OnClickListener {
    final ServiceDetailActivity activity;

    ServiceDetailBackListener(ServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}

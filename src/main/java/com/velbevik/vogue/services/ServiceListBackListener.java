/*
 * Finishes the service list activity when the attached view is clicked, so it acts as that
 * screen's back button.
 */
package com.velbevik.vogue.services;

import android.view.View;

class ServiceListBackListener implements View.OnClickListener {
    final ServiceListActivity activity;

    ServiceListBackListener(ServiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}

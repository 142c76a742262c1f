/*
 * Opens the detail screen for the single ServiceInfo given at construction, so each service row
 * gets its own listener.
 */
package com.velbevik.vogue;

import android.view.View;

import com.velbevik.vogue.data.ServiceInfo;

class HomeServiceDetailClickListener implements View.OnClickListener {

    final HomeActivity activity;

    /**
     * Fixed per instance; a tap always opens this one service.
     */
    private final ServiceInfo serviceInfo;

    HomeServiceDetailClickListener(HomeActivity activity, ServiceInfo serviceInfo) {
        this.activity = activity;
        this.serviceInfo = serviceInfo;
    }

    @Override
    public void onClick(View v) {
        activity.openServiceInfoDetail(serviceInfo);
    }
}

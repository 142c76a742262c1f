/*
 * Listens for the last item of the service list becoming visible; its callback does no work, so
 * reaching the end triggers nothing here.
 */
package com.velbevik.vogue.services;

import com.velbevik.vogue.pulltorefresh.PullToRefreshBase;

class ServiceListLastItemListener
implements PullToRefreshBase.OnLastItemVisibleListener {
    final ServiceListActivity activity;

    ServiceListLastItemListener(ServiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
    }
}

/*
 * Turns a pull-to-refresh gesture on the service list into a load request: a pull from the start
 * asks the activity for a full reload, and any other mode asks it to load more.
 */
package com.velbevik.vogue.services;

import android.widget.ListView;

import com.velbevik.vogue.pulltorefresh.PullToRefreshBase;

class ServiceListRefreshListener
implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ServiceListActivity activity;

    ServiceListRefreshListener(ServiceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        boolean reload = false;
        PullToRefreshBase.Mode currentMode = this.activity.listView.getCurrentMode();
        switch (currentMode) {
            // Only this mode sets reload; execution then reaches default, which just leaves the
            // switch.
            case PULL_FROM_START: {
                reload = true;
            }
            default: {
                break;
            }
        }
        this.activity.reloadOrLoadMore(reload);
    }
}

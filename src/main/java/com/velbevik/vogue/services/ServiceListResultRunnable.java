/*
 * Applies one page of service list results to ServiceListActivity. It ends the loading and refresh
 * indicators, then, on a 200 result with ServiceListRes code 1, merges the returned list into the
 * activity's services and refreshes the adapter.
 */
package com.velbevik.vogue.services;

import android.view.View;

import com.velbevik.vogue.data.ServiceListRes;

class ServiceListResultRunnable
implements Runnable {
    final ServiceListActivity activity;
    private final int resultCode;
    private final Object result;

    ServiceListResultRunnable(ServiceListActivity activity, int resultCode, Object result) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.result = result;
    }

    @Override
    public void run() {
        // The loading view is hidden on every result, whether it succeeded or failed.
        this.activity.loadingView.setVisibility(View.GONE);
        if (this.activity.listView.isRefreshing()) {
            this.activity.listView.onRefreshComplete();
        }
        if (this.resultCode == 200) {
            ServiceListRes ret = (ServiceListRes)this.result;
            if (ret != null && ret.getCode() == 1) {
                // Page 1 replaces the list and later pages append to it; a 200 result whose code
                // is not 1 changes nothing.
                if (this.activity.pageIndex == 1) {
                    this.activity.services.clear();
                }
                this.activity.services.addAll(ret.getList());
                this.activity.refreshAdapter();
            }
        } else {
            // A non-200 result steps pageIndex back by one, for example from 3 to 2, undoing one
            // page of the counter.
            ServiceListActivity serviceListActivity = this.activity;
            serviceListActivity.pageIndex = serviceListActivity.pageIndex - 1;
        }
    }
}

/*
 * Starts a new order detail request when the user pulls the scroll view down.
 * OrderDetailResultRunnable ends the refresh animation when it handles the reply.
 */
package com.velbevik.vogue.orders;

import android.widget.ScrollView;

import com.velbevik.vogue.pulltorefresh.PullToRefreshBase;

class OrderDetailRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    final OrderDetailActivity activity;

    OrderDetailRefreshListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        activity.getOrderDetail();
    }
}

/*
 * Applies a page of orders from the server to the order list screen, or rolls the page counter
 * back when the load fails.
 */
package com.velbevik.vogue.orders;

import android.view.View;

import com.velbevik.vogue.data.OrderListRes;

class OrderListResultTask implements Runnable {

    final OrderListActivity activity;

    private final int code;

    private final Object result;

    OrderListResultTask(OrderListActivity activity, int code, Object result) {
        this.activity = activity;
        this.code = code;
        this.result = result;
    }

    @Override
    public void run() {
        // The loading indicators are cleared before the result is checked, so they stop on success
        // and failure alike.
        activity.progressView.setVisibility(View.GONE);
        if (activity.listView.isRefreshing()) {
            activity.listView.onRefreshComplete();
        }
        if (code == 200) {
            OrderListRes res = (OrderListRes) result;
            if (res != null && res.getCode() == 1) {
                // Page 1 replaces the list; later pages append to it.
                if (activity.page == 1) {
                    activity.orders.clear();
                }
                activity.orders.addAll(res.getList());
                activity.updateViews();
            } else {
                // Undoing the increment makes the next load retry the same page: if page 3 fails,
                // page goes back to 2.
                --activity.page;
            }
        } else {
            --activity.page;
        }
    }

}

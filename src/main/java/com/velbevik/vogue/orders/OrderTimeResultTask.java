/*
 * Loads the available appointment times into the time selector and then shows its bar.
 */
package com.velbevik.vogue.orders;

import com.velbevik.vogue.data.OrderTimeListRes;

class OrderTimeResultTask implements Runnable {

    final PlaceOrderActivity activity;

    private final OrderTimeListRes res;

    OrderTimeResultTask(PlaceOrderActivity activity, OrderTimeListRes res) {
        this.activity = activity;
        this.res = res;
    }

    @Override
    public void run() {
        // The list is set before the bar opens, so the bar appears with the times from this
        // response.
        activity.timeSelectView.setOrderTime(res.getList());
        activity.showTimeSelectBar();
    }
}

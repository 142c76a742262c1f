/*
 * Applies an order update reply on the UI thread. Result code 1 reloads the order detail and sets
 * resultChanged. Any other code shows the server's error message as a toast, and a null result is
 * ignored without any message.
 */
package com.velbevik.vogue.orders;

import android.widget.Toast;

import com.velbevik.vogue.data.OrderUpdateRes;

class OrderUpdateResultRunnable implements Runnable {

    final OrderDetailActivity activity;

    private final OrderUpdateRes result;

    OrderUpdateResultRunnable(OrderDetailActivity activity, OrderUpdateRes res) {
        this.activity = activity;
        this.result = res;
    }

    @Override
    public void run() {
        if (result != null) {
            if (result.getCode() == 1) {
                activity.getOrderDetail();
                activity.resultChanged = true;
            } else {
                Toast.makeText(activity, result.getErrmsg(), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}

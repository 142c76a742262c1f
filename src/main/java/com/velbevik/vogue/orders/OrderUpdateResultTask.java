/*
 * Handles the reply to an order update sent from the list screen.
 */
package com.velbevik.vogue.orders;

import android.widget.Toast;

import com.velbevik.vogue.data.OrderUpdateRes;

class OrderUpdateResultTask implements Runnable {

    final OrderListActivity activity;

    private final OrderUpdateRes res;

    OrderUpdateResultTask(OrderListActivity activity, OrderUpdateRes res) {
        this.activity = activity;
        this.res = res;
    }

    @Override
    public void run() {
        // A null reply is ignored. Code 1 reloads from page 1, which clears and refills the list;
        // any other code shows the server's message.
        if (res != null) {
            if (res.getCode() == 1) {
                activity.loadOrders(1);
            } else {
                Toast.makeText(activity, res.getErrmsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}

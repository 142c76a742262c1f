/*
 * Shows the error message from an order submit response as a short toast, changing no state.
 */
package com.velbevik.vogue.orders;

import android.widget.Toast;

import com.velbevik.vogue.data.OrderSubmitRes;

class OrderSubmitErrorTask implements Runnable {

    final PlaceOrderActivity activity;

    private final OrderSubmitRes res;

    OrderSubmitErrorTask(PlaceOrderActivity activity, OrderSubmitRes res) {
        this.activity = activity;
        this.res = res;
    }

    @Override
    public void run() {
        Toast.makeText(activity, res.getErrmsg(), Toast.LENGTH_SHORT).show();
    }
}

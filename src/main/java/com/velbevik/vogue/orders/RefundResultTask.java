/*
 * Handles the reply to a refund request on the order detail screen.
 */
package com.velbevik.vogue.orders;

import android.widget.Toast;

import com.velbevik.vogue.data.RefundRes;

class RefundResultTask implements Runnable {

    final OrderDetailActivity activity;

    private final RefundRes res;

    RefundResultTask(OrderDetailActivity activity, RefundRes res) {
        this.activity = activity;
        this.res = res;
    }

    @Override
    public void run() {
        // A null reply is ignored. Code 1 fetches the order detail again and sets resultChanged;
        // any other code shows the server's message.
        if (res != null) {
            if (res.getCode() == 1) {
                activity.getOrderDetail();
                activity.resultChanged = true;
            } else {
                Toast.makeText(activity, res.getErrmsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}

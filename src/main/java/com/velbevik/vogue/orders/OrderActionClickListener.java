/*
 * Forwards a tap on an order's action button to the adapter's listener as onCancel for that order.
 */
package com.velbevik.vogue.orders;

import android.view.View;

import com.velbevik.vogue.data.OrderInfo;

class OrderActionClickListener implements View.OnClickListener {

    final OrderListAdapter adapter;

    private final OrderInfo info;

    OrderActionClickListener(OrderListAdapter adapter, OrderInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // With no listener registered, the tap is ignored.
        if (adapter.listener != null) {
            adapter.listener.onCancel(info);
        }
    }
}

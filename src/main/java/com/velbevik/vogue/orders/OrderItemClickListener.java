/*
 * Opens the detail screen for a tapped order row by looking up the order and passing its id.
 */
package com.velbevik.vogue.orders;

import android.view.View;
import android.widget.AdapterView;

import com.velbevik.vogue.data.OrderInfo;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final OrderListActivity activity;

    OrderItemClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The click position indexes activity.orders directly, so row positions must line up with
        // that list.
        OrderInfo info = activity.orders.get(position);
        String orderId = info.getOrderid();
        activity.openOrderDetail(orderId);
    }
}

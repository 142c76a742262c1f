/*
 * Shows the stylists returned by the server in the stylist bar on the place-order screen.
 */
package com.velbevik.vogue.orders;

import android.widget.Toast;

import com.velbevik.vogue.R;
import com.velbevik.vogue.data.OrderStylistInfo;
import com.velbevik.vogue.data.OrderStylistListRes;

import java.util.List;

class StylistListResultTask implements Runnable {

    final PlaceOrderActivity activity;

    private final OrderStylistListRes res;

    StylistListResultTask(PlaceOrderActivity activity, OrderStylistListRes res) {
        this.activity = activity;
        this.res = res;
    }

    @Override
    public void run() {
        List<OrderStylistInfo> list = res.getList();
        // A null or empty list shows a toast and leaves the bar closed; otherwise the list is set
        // before the bar opens.
        if (list != null && !list.isEmpty()) {
            activity.stylerBar.setStylerList(list);
            activity.showStylerBar();
        } else {
            Toast.makeText(activity, R.string.str_advisor_useless,
                    Toast.LENGTH_SHORT).show();
        }
    }
}

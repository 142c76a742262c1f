/*
 * Turns a tap on an order's status button into the matching adapter action, depending on the
 * order's status. One of the actions is gated by a confirmation dialog.
 */
package com.velbevik.vogue.orders;

import android.view.View;

import com.velbevik.vogue.R;
import com.velbevik.vogue.data.OrderInfo;
import com.velbevik.vogue.widgets.MyDialog;

class OrderStatusClickListener implements View.OnClickListener {

    final OrderListAdapter adapter;
    
    private final OrderInfo info;

    OrderStatusClickListener(OrderListAdapter adapter, OrderInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // As on the detail screen: status 0 pays, 4 opens the evaluation, and 3 asks to confirm
        // the service finished. Other statuses ignore the tap.
        switch (info.getStatus()) {

        case 0:
            adapter.dispatchPay(info);
            break;
        case 4:
            adapter.dispatchDelete(info);
            break;
        case 3:
            // The dialog uses the adapter's context, and its listener holds this order, so a later
            // confirm acts on the order that was tapped.
            MyDialog dialog = new MyDialog(adapter.context);
            dialog.setMessage(R.string.str_service_has_finished);
            dialog.setButtonTexts(R.string.str_no, R.string.str_yes);
            dialog.setDialogListener(new DialogConfirmListener(this, info));
            dialog.show();
            break;

        default:
            break;
        }
    }
}

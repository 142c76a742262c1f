/*
 * Answers the confirm dialog opened from an order's status button. Only the right button acts,
 * handing the order to the adapter's detail dispatch.
 */
package com.velbevik.vogue.orders;

import com.velbevik.vogue.data.OrderInfo;
import com.velbevik.vogue.widgets.MyDialog;

class DialogConfirmListener implements MyDialog.OnDialogListener {

    final OrderStatusClickListener owner;

    private final OrderInfo info;

    DialogConfirmListener(OrderStatusClickListener owner, OrderInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onLeftClick() {
    }

    @Override
    public void onRightClick() {
        owner.adapter.dispatchDetail(info);
    }
}

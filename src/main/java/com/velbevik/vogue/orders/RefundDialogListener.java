/*
 * Acts on the confirmation dialog opened from the order detail menu. The left button repeats the
 * menu's test: an amount under 0.01 or status 0 calls requestOrderUpdate, and otherwise
 * requestRefund runs. The right button does nothing.
 */
package com.velbevik.vogue.orders;

import com.velbevik.vogue.widgets.MyDialog;

class RefundDialogListener implements MyDialog.OnDialogListener {

    final MenuItemListener menuListener;

    RefundDialogListener(MenuItemListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void onLeftClick() {
        // Payment and status are read again at click time, not when the dialog opened.
        if (menuListener.menuClickListener.activity.payInfo.getMoney() < 0.01
                || menuListener.menuClickListener.activity.status == 0) {
            menuListener.menuClickListener.activity.requestOrderUpdate();
        } else {
            menuListener.menuClickListener.activity.requestRefund();
        }
    }

    @Override
    public void onRightClick() {
    }
}

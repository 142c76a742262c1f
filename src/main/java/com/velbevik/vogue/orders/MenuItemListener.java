/*
 * Runs when the single item of the order detail pop-up menu is chosen and asks for confirmation in
 * a MyDialog. A paid amount under 0.01 or status 0 gives the cancel-order text. Status 2 or 3
 * gives the partial-refund text, and any other status gives the refund text. RefundDialogListener
 * then acts on the answer.
 */
package com.velbevik.vogue.orders;

import com.velbevik.vogue.R;
import com.velbevik.vogue.widgets.MyDialog;
import com.velbevik.vogue.widgets.PopMenu;

class MenuItemListener implements PopMenu.OnMenuLisenter {

    final MoreMenuClickListener menuClickListener;

    MenuItemListener(MoreMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    @Override
    public void onMenuClick() {
        MyDialog dialog = new MyDialog(menuClickListener.activity);
        // This is the same test MoreMenuClickListener uses, so the message matches the menu label
        // the user picked.
        if (menuClickListener.activity.payInfo.getMoney() < 0.01
                || menuClickListener.activity.status == 0) {
            dialog.setMessage(R.string.str_cancel_order_message);
        } else if (menuClickListener.activity.status == 2 || menuClickListener.activity.status == 3) {
            dialog.setMessage(menuClickListener.activity.getString(R.string.str_part_refund));
        } else {
            dialog.setMessage(R.string.str_apply_refund);
        }
        dialog.setButtonTexts(R.string.str_confirm, R.string.str_cancel);
        dialog.setDialogListener(new RefundDialogListener(this));
        dialog.show();
    }
}

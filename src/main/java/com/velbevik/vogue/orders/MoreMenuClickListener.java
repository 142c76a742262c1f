/*
 * Opens a one-item PopMenu under the more button of the order detail screen. Its label is cancel
 * order when the paid amount is below 0.01 or status is 0, and refund otherwise. Choosing the item
 * goes to MenuItemListener.
 */
package com.velbevik.vogue.orders;

import android.view.View;

import com.velbevik.vogue.R;
import com.velbevik.vogue.widgets.PopMenu;

class MoreMenuClickListener implements View.OnClickListener {

    final OrderDetailActivity activity;

    MoreMenuClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PopMenu menu = new PopMenu(activity);
        // Any amount under 0.01, such as 0.005, counts as unpaid here.
        if (activity.payInfo.getMoney() < 0.01 || activity.status == 0) {
            menu.setMenuText(activity.getString(R.string.str_cancel_order));
        } else {
            menu.setMenuText(activity.getString(R.string.str_refund));
        }
        menu.setOnMenuLisenter(new MenuItemListener(this));
        menu.showAsDropDown(activity.moreButton);
    }
}

/*
 * Reacts to the time selector on the place-order screen. Cancelling closes the bar and keeps the
 * old date, while confirming stores and shows the new one.
 */
package com.velbevik.vogue.orders;

import com.velbevik.vogue.data.SimpleDateInfo;
import com.velbevik.vogue.widgets.TimeSelectView;

class TimeSelectListener implements TimeSelectView.onBottomBarListener {

    final PlaceOrderActivity activity;

    TimeSelectListener(PlaceOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.startAnimationOut();
    }

    @Override
    public void onConfirm(SimpleDateInfo dateInfo) {
        activity.selectedDate = dateInfo;
        activity.startAnimationOut();
        activity.timeText.setText(activity.formatDate(dateInfo));
        // A new time clears the advisor while it is still editable and always clears the coupon,
        // as an address pick does.
        if (activity.isAdvisorEditable) {
            activity.resetAdvisor();
        }
        activity.resetCoupon();
    }
}

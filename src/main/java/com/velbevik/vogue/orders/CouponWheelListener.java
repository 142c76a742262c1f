/*
 * When a coupon is picked on the wheel, shows its name, stores its id on PlaceOrderActivity and
 * asks the activity for the order price again. Cancelling the wheel changes nothing.
 */
package com.velbevik.vogue.orders;

import com.velbevik.vogue.widgets.wheel.CouponsWheelView;

class CouponWheelListener implements CouponsWheelView.OnWheelViewCallBackListener {

    final PlaceOrderActivity activity;

    CouponWheelListener(PlaceOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWheelSelected(int index) {
        // index goes straight into couponList, so the wheel must list the same coupons in the same
        // order.
        activity.couponText.setText(activity.couponList.get(index).getName());
        activity.couponId = activity.couponList.get(index).getId();
        activity.getOrderPrice();
    }

    @Override
    public void onWheelCancel() {

    }
}

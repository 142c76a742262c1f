/*
 * Reacts to the stylist bar on the place-order screen. Picking a stylist makes them the advisor
 * and takes their price, and either action closes the bar.
 */
package com.velbevik.vogue.orders;

import com.velbevik.vogue.data.OrderStylistInfo;
import com.velbevik.vogue.widgets.StylerBottomBar;

class StylerSelectListener implements StylerBottomBar.onBottomBarListener {

    final PlaceOrderActivity activity;

    StylerSelectListener(PlaceOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStylerSelected(OrderStylistInfo orderStylistInfo) {
        activity.advisorText.setText(orderStylistInfo.getName());
        activity.advisorId = orderStylistInfo.getUserid();
        // The coupon is cleared on every pick, and the service price is then replaced by the
        // stylist's realprice.
        activity.resetCoupon();
        activity.servicePrice = orderStylistInfo.getRealprice();
        activity.priceText.setText(activity.formatPrice(activity.servicePrice));
        activity.startAnimationOut();
    }

    @Override
    public void onConfirm() {
        activity.startAnimationOut();
    }
}

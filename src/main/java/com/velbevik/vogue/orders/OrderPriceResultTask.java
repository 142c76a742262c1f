/*
 * Shows a price returned by the server on the place-order screen, keeping priceString and
 * priceText in step.
 */
package com.velbevik.vogue.orders;

import com.velbevik.vogue.data.OrderPriceRes;

class OrderPriceResultTask implements Runnable {

    final PlaceOrderActivity activity;

    private final OrderPriceRes res;

    OrderPriceResultTask(PlaceOrderActivity activity, OrderPriceRes res) {
        this.activity = activity;
        this.res = res;
    }

    @Override
    public void run() {
        // The double is narrowed to float for formatPrice.
        double money = res.getPrice();
        activity.priceString = activity.formatPrice((float) money);
        activity.priceText.setText(activity.priceString);
    }
}

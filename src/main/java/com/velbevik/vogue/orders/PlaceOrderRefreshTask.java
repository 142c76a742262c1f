/*
 * A Runnable that opens the address wheel on the place-order screen when run.
 */
package com.velbevik.vogue.orders;

class PlaceOrderRefreshTask implements Runnable {

    final PlaceOrderActivity activity;

    PlaceOrderRefreshTask(PlaceOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showAddressWheel();
    }
}

/*
 * Runs on the UI thread after a detail result is applied: it refreshes the order button, then
 * repeats the order click if isResumed shows one was requested earlier.
 */
package com.velbevik.vogue.services;

class ServiceDetailUpdateRunnable
implements Runnable {
    final ServiceDetailResultRunnable parent;

    ServiceDetailUpdateRunnable(ServiceDetailResultRunnable parent) {
        this.parent = parent;
    }

    public void run() {
        this.parent.activity.updateOrderButton();
        if (this.parent.activity.isResumed) {
            this.parent.activity.onOrderClick();
        }
    }
}

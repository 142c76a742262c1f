/*
 * Opens the order screen for the service picked on the coupons wheel. Idle events are ignored.
 */
package com.velbevik.vogue.advisors;

import com.velbevik.vogue.data.ServiceInfo;
import com.velbevik.vogue.widgets.wheel.CouponsWheelView;

class AdvisorListWheelListener implements CouponsWheelView.OnWheelViewCallBackListener {
    final AdvisorListActivity activity;

    AdvisorListWheelListener(AdvisorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWheelIdle() {
    }

    @Override
    public void onWheelSelected(final int index) {
        // A null or empty services list, or an index at or past its end, is ignored.
        if (this.activity.services != null && !this.activity.services.isEmpty() && index < this.activity.services.size()) {
            ServiceInfo service = this.activity.services.get(index);
            AdvisorListActivity.openPlaceOrder(this.activity, service);
        }
    }
}

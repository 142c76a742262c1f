/*
 * Reacts to the address wheel on the place-order screen. Picking an entry makes that address
 * current and clears choices made against the old one, and the add action opens the address editor
 * for a result.
 */
package com.velbevik.vogue.orders;

import android.content.Intent;

import com.velbevik.vogue.account.AddressSaveActivity;
import com.velbevik.vogue.data.AddressInfo;
import com.velbevik.vogue.widgets.wheel.CouponsWheelView;

class AddressWheelCallback implements CouponsWheelView.OnWheelViewCallBackListener {

    final PlaceOrderActivity activity;

    private final String[] names;

    AddressWheelCallback(PlaceOrderActivity activity, String[] names) {
        this.activity = activity;
        this.names = names;
    }

    @Override
    public void onWheelSelected(int index) {
        // The index picks from both addressList and names, so the two must stay parallel and the
        // same length.
        AddressInfo address = activity.addressList.get(index);
        activity.address = address;
        activity.addressText.setText(names[index]);
        activity.isFlagged = address.getFlag() == 1;
        // The advisor is cleared only while it is still editable; the coupon is cleared on every
        // pick.
        if (activity.isAdvisorEditable) {
            activity.resetAdvisor();
        }
        activity.resetCoupon();
    }

    @Override
    public void onAddAddress() {
        Intent intent = new Intent(activity, AddressSaveActivity.class);
        activity.startActivityForResult(intent, 104);
        activity.wheelView.dismiss();
    }
}

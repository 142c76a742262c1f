/*
 * Decides what to show once coupons are known. With a null or empty coupon list it clears the
 * chosen coupon and shows a toast; otherwise it opens the coupon wheel.
 */
package com.velbevik.vogue.orders;

import android.widget.Toast;

import com.velbevik.vogue.R;

class CouponCheckTask implements Runnable {

    final PlaceOrderActivity activity;

    CouponCheckTask(PlaceOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.couponList == null || activity.couponList.isEmpty()) {
            activity.resetCoupon();
            Toast.makeText(activity, R.string.str_coupon_useless,
                    Toast.LENGTH_SHORT).show();
        } else {
            activity.showCouponWheel();
        }
    }
}

/*
 * For a logged-in user, sends the coupon analytics event, clears the new-coupon flag and opens the
 * coupon list; a visitor goes to login.
 */
package com.velbevik.vogue;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class HomeCouponClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeCouponClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.loggedIn) {
            activity.openLogin();
        } else {
            MobclickAgent.onEvent(activity, "settings_coupon");
            // The flag is cleared before the coupon list opens, and only for a logged-in user.
            Config.getInstance().setIsNewCoupon(false);
            activity.openCoupons();
        }
    }
}

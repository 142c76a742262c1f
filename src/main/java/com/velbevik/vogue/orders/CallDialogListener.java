/*
 * Reacts to the buttons of the advisor phone dialog. The left button is ignored. The right one
 * records an order_call event in two analytics trackers, tagged with the user id and the order's
 * goods id, then opens the dialer prefilled with the number.
 */
package com.velbevik.vogue.orders;

import android.content.Intent;
import android.net.Uri;

import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.utils.TrackUtils;
import com.velbevik.vogue.widgets.MyDialog;
import com.umeng.analytics.MobclickAgent;

class CallDialogListener implements MyDialog.OnDialogListener {

    final CallAdvisorClickListener clickListener;

    private final String phone;

    CallDialogListener(CallAdvisorClickListener clickListener, String phone) {
        this.clickListener = clickListener;
        this.phone = phone;
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {
        MobclickAgent.onEvent(clickListener.activity, "order_call");
        // service is the goods object copied from the last order detail result.
        TrackUtils.logEvent(clickListener.activity, "order_call", UserConfig.getInstance().getUserId(),
                clickListener.activity.service.getGoodsid(), null, null, null);
        // ACTION_DIAL only fills in the dialer, so the user still has to place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phone));
        clickListener.activity.startActivity(intent);
    }
}

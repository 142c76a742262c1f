package com.velbevik.vogue.orders;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.velbevik.vogue.R;

/**
 * Place-order progress messages: what 0 shows the pay-fail toast, 2 (MSG_SHOW_LOADING) shows the
 * progress layout, 3 (MSG_SHOW_LOADING + 1, sent with every answer) hides it.
 */
class PlaceOrderHandler extends Handler {

    final PlaceOrderActivity activity;

    PlaceOrderHandler(PlaceOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            Toast.makeText(activity, R.string.str_pay_fail,
                    Toast.LENGTH_SHORT).show();
            break;
        case 3:
            activity.progressLayout.setVisibility(View.GONE);
            break;
        case 2:
            activity.progressLayout.setVisibility(View.VISIBLE);
            break;

        default:
            break;
        }
    }
}

/*
 * Handles payment progress messages for the pay screen on the handler's thread: what 0 shows the
 * pay-fail toast, 1 hides the progress view and 2 shows it.
 */
package com.velbevik.vogue.orders;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.velbevik.vogue.R;

class PayResultHandler extends Handler {

    final OrderPayActivity activity;

    PayResultHandler(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The place-order handler hides its progress on 3, but this one hides on 1, so senders
        // must use this screen's codes. Unknown values are ignored.
        switch (msg.what) {
        case 0:
            Toast.makeText(activity, R.string.str_pay_fail,
                    Toast.LENGTH_SHORT).show();
            break;
        case 1:
            activity.progressView.setVisibility(View.GONE);
            break;
        case 2:
            activity.progressView.setVisibility(View.VISIBLE);
            break;

        default:
            break;
        }
    }
}

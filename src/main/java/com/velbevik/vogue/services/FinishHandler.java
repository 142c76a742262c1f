/*
 * Closes the service detail screen when a message whose what code is 0 arrives on this handler's
 * thread; a message with any other code is ignored.
 */
package com.velbevik.vogue.services;

import android.os.Handler;
import android.os.Message;

class FinishHandler extends Handler {
    final ServiceDetailActivity activity;

    FinishHandler(ServiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0: {
                this.activity.finish();
            }
            default: {
                return;
            }
        }
    }
}

/*
 * Handles messages for the home screen: what == 1 starts the activity's background task, and any
 * other code is dropped.
 */
package com.velbevik.vogue;

import android.os.Handler;
import android.os.Message;

class HomeHandler extends Handler {
    final HomeActivity activity;

	HomeHandler(HomeActivity a) {
        this.activity = a;
    }
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
        case 1:
            activity.startBackgroundTask();
            break;
        }
	}
}

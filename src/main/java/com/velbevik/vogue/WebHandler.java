/*
 * Handler for WebActivity: message 0, its MSG_FINISH, finishes the activity 500 ms after
 * onSchemeNavigated queues it.
 */
package com.velbevik.vogue;

import android.os.Handler;
import android.os.Message;

class WebHandler extends Handler {
	
	final WebActivity activity;
	
	WebHandler(WebActivity a) {
		this.activity = a;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			activity.finish();
			break;

		default:
			break;
		}
	}

}

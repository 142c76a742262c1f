/*
 * Handler for the splash screen: message 1 calls onSplashFinished, and any other code is ignored.
 */
package com.velbevik.vogue;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
	final SplashActivity activity;
	
	SplashHandler(SplashActivity a) {
		this.activity = a;
	}
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
        case 1:
           activity.onSplashFinished();
            break;
		}
	}
}

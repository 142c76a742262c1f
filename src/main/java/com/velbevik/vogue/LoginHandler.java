/*
 * Draws the captcha button for the three messages CaptchaCountdownTask sends. Message 2 greys it
 * out with a 60-second label, 3 shows the current requestState count, and 1 restores the active
 * look with the get-again text.
 */
package com.velbevik.vogue;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {
    final LoginActivity activity;

	LoginHandler(LoginActivity a) {
        this.activity = a;
    }
	
	public void handleMessage(Message msg) {
		switch (msg.what) {
        case 1:
        	activity.captchaButton.setTextColor(Color.parseColor("#ee0066"));
            activity.captchaButton.setText(R.string.str_get_captcha_again);
            activity.captchaButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_get_code));
            break;
        case 2:
        	activity.captchaButton.setTextColor(Color.parseColor("#444444"));
            activity.captchaButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_get_code_invalid));
            // Hard-coded to 60 because CaptchaCountdownTask sends this message before setting
            // requestState to 60, so the field may not hold the new value yet.
            activity.captchaButton.setText("60" + activity.getString(R.string.str_second));
            break;
        case 3:
        	// Reads requestState when the message is handled rather than when it was sent, so the
        	// label shows the count at that moment.
        	activity.captchaButton.setText(activity.requestState + activity.getString(R.string.str_second));
            break;
		}
	}
}

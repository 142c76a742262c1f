/*
 * Checks the phone field before a captcha is requested: it must be non-empty and exactly 11
 * characters. Otherwise a toast explains the problem and nothing is sent.
 */
package com.velbevik.vogue;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class GetCaptchaClickListener implements android.view.View.OnClickListener {
    final LoginActivity activity;
    
	GetCaptchaClickListener(LoginActivity a) {
        this.activity = a;
    }
	
	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(activity.phoneNumEdit.getText())) {
            Toast.makeText(activity, R.string.str_phone_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.phoneNumEdit.getText().length() != 11) {
            Toast.makeText(activity, R.string.str_err_phone, Toast.LENGTH_SHORT).show();
            return;
        }
        // A positive requestState means the previous countdown is still running, so taps during
        // those seconds send no new request.
        if (activity.requestState <= 0) {
        	activity.getCaptcha();
    		activity.runInBackground();
        }
	}
}

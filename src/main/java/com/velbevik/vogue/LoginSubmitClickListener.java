/*
 * Checks the login form in a fixed order: phone non-empty, phone exactly 11 characters, captcha
 * non-empty, agreement box ticked. It stops at the first failure with its own toast, and only when
 * all four pass does it call login. The phone checks are the same ones GetCaptchaClickListener
 * makes.
 */
package com.velbevik.vogue;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

class LoginSubmitClickListener implements android.view.View.OnClickListener {
	final LoginActivity activity;
	
	LoginSubmitClickListener(LoginActivity a) {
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
		if (TextUtils.isEmpty(activity.captchaEdit.getText())) {
			Toast.makeText(activity, R.string.str_captcha_empty, Toast.LENGTH_SHORT).show();
           return;
		}
		if (!activity.agreeCheckBox.isChecked()) {
			Toast.makeText(activity, R.string.str_agree_user_agreement, Toast.LENGTH_SHORT).show();
           return;
		}
		
		activity.login();
	}
	
}

/*
 * Applies the captcha request's reply on the login screen. A result code other than 200, or a
 * reply code other than 1, shows a toast and sets requestState to 0. The running countdown then
 * stops after its current second, and the get-captcha button accepts taps again. A null reply with
 * code 200 changes nothing.
 */
package com.velbevik.vogue;

import android.widget.Toast;

import com.velbevik.vogue.data.VerificationCodeRes;

class CaptchaResponseTask implements Runnable {
    final LoginActivity activity;
    private final int resultCode;
    private final Object result;

    CaptchaResponseTask(LoginActivity a, int resultCode, Object result) {
        activity = a;
        this.resultCode = resultCode;
        this.result = result;
    }

    public void run() {
        if (resultCode == 200) {
            VerificationCodeRes res = (VerificationCodeRes) result;
            if (res != null) {
                if (res.getCode() != 1) {
                    Toast.makeText(activity, res.getErrmsg(), Toast.LENGTH_SHORT).show();
                    activity.requestState = 0;
                }
            }
        } else {
            Toast.makeText(activity, R.string.str_get_captcha_failed, Toast.LENGTH_SHORT).show();
            activity.requestState = 0;
        }
    }
}

/*
 * Handles the login reply, always hiding the loading view first. On result 200 with reply code 1
 * it saves the user info through UserConfig and closes the login screen, opening AccountActivity
 * first for a first login. Another reply code shows the server's error text; a non-200 result or
 * null reply only hides the loading view.
 */
package com.velbevik.vogue;

import android.content.Intent;
import android.widget.Toast;

import com.velbevik.vogue.account.AccountActivity;
import com.velbevik.vogue.data.LoginRes;
import com.velbevik.vogue.data.UserInfo;

class LoginResponseTask implements Runnable {
    final LoginActivity activity;
    private final int resultCode;
    private final Object result;

    LoginResponseTask(LoginActivity a, int resultCode, Object result) {
        activity = a;
        this.resultCode = resultCode;
        this.result = result;
    }

    public void run() {
        activity.hideLoading();
        if (resultCode == 200) {
            LoginRes res = (LoginRes) result;
            if (res != null) {
                if (res.getCode() == 1) {
                    UserInfo info = res.getInfo();
                    // A missing or empty nickname is replaced by the typed phone number before
                    // saving, so the stored profile has a display name.
                    if (info.getNickname() == null || info.getNickname().isEmpty()) {
                        info.setNickname(activity.phoneNumEdit.getText().toString());
                    }
                    UserConfig.getInstance().saveUserInfo(info);
                    // isfirst == 1 starts the account screen with the first-login flag before
                    // finish(), so that screen is left on top instead of the caller.
                    if (res.getIsfirst() == 1) {
                        Intent intent = new Intent(activity, AccountActivity.class);
                        intent.putExtra("extra_is_first_login", true);
                        activity.startActivity(intent);
                    }
                    Toast.makeText(activity, R.string.str_login_success, Toast.LENGTH_SHORT).show();
                    activity.finish();
                } else {
                    Toast.makeText(activity, res.getErrmsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}

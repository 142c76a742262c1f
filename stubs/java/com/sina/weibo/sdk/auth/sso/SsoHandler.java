// Stand-in for the Weibo SDK's sign-in (a sign-in service is not rebuilt; no Weibo app or page is
// asked): authorize grants at once, through the listener, a token and uid made on the device
// (random) that expire in 30 days, as the answer bundle (access_token, uid, expires_in seconds).
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.Random;
import java.util.UUID;

public class SsoHandler {

    private static final long EXPIRES_IN = 30L * 24 * 60 * 60;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(WeiboAuthListener listener) {
        Bundle values = new Bundle();
        values.putString("access_token", UUID.randomUUID().toString());
        values.putString("uid", String.valueOf(new Random().nextInt(Integer.MAX_VALUE)));
        values.putString("expires_in", String.valueOf(EXPIRES_IN));
        listener.onComplete(values);
    }

    /** The grant answers at once, so no result of the sign-in comes back here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}

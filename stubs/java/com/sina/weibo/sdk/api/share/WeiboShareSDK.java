// Stand-in for the Weibo share SDK (no SDK is served; its members keep the SDK's short names):
// a message sent with a sign-in token is printed and answered through the app's listener; a
// response intent is read back into the app's handler.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class WeiboShareSDK {

    /** Extras of the intent that Weibo sends back: the result (0 sent, 1 cancelled, 2 failed). */
    public static final String RESP_CODE = "weibo_resp_code";
    public static final String RESP_MESSAGE = "weibo_resp_message";

    public static IWeiboShareAPI a(Context context, String appKey) {
        return new ShareApi(appKey);
    }

    private static class ShareApi implements IWeiboShareAPI {

        private final String appKey;

        private boolean registered;

        ShareApi(String appKey) {
            this.appKey = appKey;
        }

        @Override
        public boolean c() {
            registered = true;
            return true;
        }

        @Override
        public boolean a(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo, String token,
                WeiboAuthListener listener) {
            if (!registered || token == null) {
                listener.onWeiboException(new WeiboException(registered ? "not signed in" : "app not registered"));
                return false;
            }
            System.out.println("Weibo (" + appKey + ") received " + request.a + ": " + request.c);
            listener.onComplete(new Bundle());
            return true;
        }

        @Override
        public boolean a(Intent intent, IWeiboHandler.Response response) {
            if (intent == null || !intent.hasExtra(RESP_CODE)) {
                return false;
            }
            BaseResponse baseResponse = new BaseResponse();
            baseResponse.b = intent.getIntExtra(RESP_CODE, 2);
            baseResponse.c = intent.getStringExtra(RESP_MESSAGE);
            response.a(baseResponse);
            return true;
        }
    }
}

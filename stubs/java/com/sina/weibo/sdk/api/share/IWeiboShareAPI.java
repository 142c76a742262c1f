// Stand-in for the Weibo share SDK's API (no SDK is served): see WeiboShareSDK.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public interface IWeiboShareAPI {

    /** Registers the app with Weibo. */
    boolean c();

    /** Sends a message with the user's sign-in token. */
    boolean a(Activity activity, SendMultiMessageToWeiboRequest request, AuthInfo authInfo, String token,
            WeiboAuthListener listener);

    /** Reads the response Weibo sent back in an intent. */
    boolean a(Intent intent, IWeiboHandler.Response response);
}

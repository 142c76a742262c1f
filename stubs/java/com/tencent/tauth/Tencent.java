// Stand-in for the QQ / Qzone SDK (no SDK is served): a share is printed and answered through the
// app's listener, ret 0 when it names the page (or the local picture) it shares, else an error.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class Tencent {

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        token.accessToken = accessToken;
    }

    public QQToken getQQToken() {
        return token;
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        answer("Qzone", token, params, listener);
    }

    /** Prints what a share carries and answers it: ret 0 if it has its page or local picture. */
    public static void answer(String target, QQToken token, Bundle params, IUiListener listener) {
        StringBuilder text = new StringBuilder(target + " (" + token.appId + ") received");
        for (String key : params.keySet()) {
            text.append(' ').append(key).append('=').append(params.get(key));
        }
        System.out.println(text);
        String picture = params.getString("imageLocalUrl");
        if (picture != null ? !new File(picture).isFile() : params.getString("targetUrl") == null) {
            listener.onError(new UiError("nothing to share"));
            return;
        }
        try {
            listener.onComplete(new JSONObject().put("ret", 0));
        } catch (JSONException e) {
            listener.onError(new UiError(e.getMessage()));
        }
    }
}

// Stand-in for the Weibo SDK's sign-in token, read from the sign-in's answer: see sso/SsoHandler.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {

    private String token;

    private String uid;

    private long expiresTime;

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken accessToken = new Oauth2AccessToken();
        accessToken.token = values.getString("access_token");
        accessToken.uid = values.getString("uid");
        String expiresIn = values.getString("expires_in");
        if (expiresIn != null) {
            accessToken.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        }
        return accessToken;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    /** Milliseconds. */
    public long getExpiresTime() {
        return expiresTime;
    }

    public boolean isSessionValid() {
        return token != null && expiresTime > System.currentTimeMillis();
    }
}

// Stand-in for the QQ SDK's sign-in token (no SDK is served).
package com.tencent.tauth;

public class QQToken {

    final String appId;

    String openId;

    String accessToken;

    QQToken(String appId) {
        this.appId = appId;
    }
}

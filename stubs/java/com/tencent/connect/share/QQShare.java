// Stand-in for the QQ SDK's share to a QQ friend (no SDK is served): see Tencent.answer.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.QQToken;
import com.tencent.tauth.Tencent;

public class QQShare {

    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";
    public static final String SHARE_TO_QQ_IMAGE_LOCAL_URL = "imageLocalUrl";
    public static final String SHARE_TO_QQ_APP_NAME = "appName";
    public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
    public static final String SHARE_TO_QQ_EXT_INT = "cflag";
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    public static final int SHARE_TO_QQ_TYPE_IMAGE = 5;
    public static final int SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE = 2;

    private final QQToken token;

    public QQShare(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * The QQ SDK hands the share to the QQ app; this stub ignores the activity and answers the
     * listener at once through Tencent.answer.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Tencent.answer("QQ", token, params, listener);
    }
}

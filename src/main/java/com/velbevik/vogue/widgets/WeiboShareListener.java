/*
 * Reports a Weibo share outcome to the user with long toasts. Success and cancel use fixed
 * strings. An exception shows the failed-share string, followed by the literal Error Message: and
 * the exception's message.
 */
package com.velbevik.vogue.widgets;

import android.os.Bundle;
import android.widget.Toast;

import com.velbevik.vogue.R;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboShareListener implements WeiboAuthListener {
    
    WeiboShareListener(SpreadWebView view) {
        this.view = view;
    }
    
    final SpreadWebView view;

    @Override
    public void onWeiboException(WeiboException e) {
        // The failure string and the exception message are joined directly, so a null message
        // appears as the text null.
        Toast.makeText(view.activity,
                view.activity.getString(R.string.str_stareto_failed) + "Error Message: "+e.getMessage(),
                Toast.LENGTH_LONG)
                .show();
    }
    
    @Override
    public void onComplete(Bundle values) {
        Toast.makeText(view.activity, R.string.str_share_success, Toast.LENGTH_LONG).show();
    }
    
    @Override
    public void onCancel() {
        Toast.makeText(view.activity, R.string.str_share_cancel, Toast.LENGTH_LONG)
                .show();
    }
}

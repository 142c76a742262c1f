package com.velbevik.vogue.widgets;

import android.os.Bundle;
import android.util.Log;

import com.velbevik.vogue.sns.ShareOauthListener;

class ShareAuthListener implements ShareOauthListener {
    
    private final int platform;
    
    ShareAuthListener(SpreadWebView view, int platform) {
        this.view = view;
        this.platform = platform;
    }
    
    @Override
    public void onAuthError(String arg0, String arg1) {
        view.activity.runOnUiThread(new AuthDeniedToastRunnable(this));
    }
    
    @Override
    public void onAuthComplete(String arg0, Bundle arg1) {
        Log.e(SpreadWebView.TAG, "auth successful");
        view.sendWeiboWithAuth(platform);
    }
    
    @Override
    public void onAuthCancel(String arg0, Bundle arg1) {
        
    }
    
    final SpreadWebView view;
}

/*
 * Receives OAuth results for one share platform, fixed at construction, on behalf of the web view.
 */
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
    public void onAuthError(String platformName, String error) {
        // The denial toast is sent through runOnUiThread, since a Toast needs a looper thread.
        view.activity.runOnUiThread(new AuthDeniedToastRunnable(this));
    }
    
    @Override
    public void onAuthComplete(String platformName, Bundle values) {
        Log.e(SpreadWebView.TAG, "auth successful");
        // On success the stored platform goes straight to sendWeiboWithAuth, on whatever thread
        // delivered the callback.
        view.sendWeiboWithAuth(platform);
    }
    
    @Override
    public void onAuthCancel(String platformName, Bundle values) {
        
    }
    
    final SpreadWebView view;
}

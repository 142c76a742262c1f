/*
 * Filters navigation for SpreadWebView and reports page loading to the view's listener.
 */
package com.velbevik.vogue.widgets;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SpreadWebViewClient extends WebViewClient {
    
    SpreadWebViewClient(SpreadWebView view) {
        this.view = view;
    }
    
    final SpreadWebView view;
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        // A URL that handleScheme accepts is consumed. When noResponse is false, every other URL
        // gets default handling. When it is true, only hosts passing isAllowedHost fall through,
        // and all others return true and are not loaded.
        if (!view.handleScheme(url)) {
            if (!view.noResponse) {
                return super.shouldOverrideUrlLoading(webview, url);
            }
            if (view.isAllowedHost(url)) {
                return super.shouldOverrideUrlLoading(webview, url);
            }
        }
        return true;
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Reports true when a page starts loading and false when it finishes. Both callbacks skip
        // a null listener.
        if (this.view.listener != null) {
            this.view.listener.onShareVisibilityChanged(true);
        }
        super.onPageStarted(view, url, favicon);
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        if (this.view.listener != null) {
            this.view.listener.onShareVisibilityChanged(false);
        }
        super.onPageFinished(view, url);
    }
}

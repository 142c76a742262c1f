/*
 * Implements the SDK's IUiListener with empty error, completion and cancel callbacks, so a share
 * that uses it produces no visible reaction to its result.
 */
package com.velbevik.vogue.widgets;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class EmptyShareListener implements IUiListener {
    
    EmptyShareListener(SpreadWebView webView) {
        this.view = webView;
    }
    
    @Override
    public void onError(UiError error) {
        
    }
    
    @Override
    public void onComplete(Object response) {
        
    }
    
    @Override
    public void onCancel() {
        
    }
    
    final SpreadWebView view;
}

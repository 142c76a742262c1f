package com.velbevik.vogue.widgets;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class EmptyShareListener implements IUiListener {
    
    EmptyShareListener(SpreadWebView webView) {
        this.view = webView;
    }
    
    @Override
    public void onError(UiError arg0) {
        
    }
    
    @Override
    public void onComplete(Object arg0) {
        
    }
    
    @Override
    public void onCancel() {
        
    }
    
    final SpreadWebView view;
}

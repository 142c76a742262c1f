/*
 * Forwards a click on the bottom bar's confirm control to its listener's onConfirm, and does
 * nothing when no listener is set.
 */
package com.velbevik.vogue.widgets;

import android.view.View;

class StylerBottomBarConfirmListener implements View.OnClickListener {
    
    StylerBottomBarConfirmListener(StylerBottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }
    
    final StylerBottomBar bottomBar;
    
    @Override
    public void onClick(View v) {
        if (bottomBar.listener != null) {
            bottomBar.listener.onConfirm();
        }
    }
    
}

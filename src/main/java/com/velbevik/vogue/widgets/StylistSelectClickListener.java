/*
 * Confirms the stylist currently selected in a StylerBottomBar.
 */
package com.velbevik.vogue.widgets;

import android.view.View;

class StylistSelectClickListener implements View.OnClickListener {
    
    StylistSelectClickListener(StylerBottomBar bottomBar) {
        this.bottomBar = bottomBar;
    }
    
    final StylerBottomBar bottomBar;
    
    @Override
    public void onClick(View v) {
        // A selectedPosition of -1 makes the click do nothing. Otherwise the stylist at that index
        // goes to the listener, and the position is copied to pendingPosition even when no
        // listener is set.
        if (bottomBar.selectedPosition != -1) {
            if (bottomBar.listener != null) {
                bottomBar.listener.onStylerSelected(
                        bottomBar.stylers.get(bottomBar.selectedPosition));
            }
            bottomBar.pendingPosition = bottomBar.selectedPosition;
        }
        
    }
    
}

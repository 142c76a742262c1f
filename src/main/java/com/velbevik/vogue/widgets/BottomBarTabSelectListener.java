/*
 * Handles a tab click by storing its tab's index as the bar's selectedPosition, then calling
 * refreshSelection so the highlighted tab follows that field.
 */
package com.velbevik.vogue.widgets;

import android.view.View;

class BottomBarTabSelectListener implements View.OnClickListener {
    
    final StylerBottomBar bottomBar;
    
    private final int index;
    
    BottomBarTabSelectListener(StylerBottomBar bottomBar, int index) {
        this.bottomBar = bottomBar;
        this.index = index;
    }
    
    @Override
    public void onClick(View v) {
        bottomBar.selectedPosition = index;
        bottomBar.refreshSelection();
    }
    
}

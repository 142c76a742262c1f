/*
 * Click handler for one tab of StylerBottomBar. It writes its fixed index into selectedPosition
 * and asks the bar to refresh, so the bar redraws from the new position.
 */
package com.velbevik.vogue.widgets;

import android.view.View;

class BottomBarTabClickListener implements View.OnClickListener {
    
    private final int index;
    
    BottomBarTabClickListener(StylerBottomBar bottomBar, int index) {
        this.bottomBar = bottomBar;
        this.index = index;
    }
    
    @Override
    public void onClick(View v) {
        bottomBar.selectedPosition = index;
        bottomBar.refreshSelection();
    }
    
    final StylerBottomBar bottomBar;
}

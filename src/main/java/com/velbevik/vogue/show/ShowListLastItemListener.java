/*
 * Receives the list's last-item-visible callback for ShowListActivity; the callback body is empty,
 * so reaching the end of the list triggers nothing here.
 */
package com.velbevik.vogue.show;

import com.velbevik.vogue.pulltorefresh.PullToRefreshBase;

class ShowListLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
    
    final ShowListActivity activity;
    
    ShowListLastItemListener(ShowListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onLastItemVisible() {
    }
}

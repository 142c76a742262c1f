/*
 * Turns a pull-to-refresh event into ShowListActivity.handleRefresh, choosing a reload or a
 * next-page load from the list's current mode.
 */
package com.velbevik.vogue.show;

import android.widget.ListView;

import com.velbevik.vogue.pulltorefresh.PullToRefreshBase;

class ShowListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    
    final ShowListActivity activity;
    
    ShowListRefreshListener(ShowListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        
        // The mode comes from the activity's listView field rather than the refreshView argument,
        // so that field must be set before any refresh fires.
        PullToRefreshBase.Mode mode = activity.listView.getCurrentMode();

        boolean isLoadDown = false;
        
        // Pulling from the start reloads the first page, anything else loads the next one
        switch (mode) {
            case PULL_FROM_START:
                
                isLoadDown = true;
                
                break;

            default:
                break;
        }
        
        activity.handleRefresh(isLoadDown);
    }
}

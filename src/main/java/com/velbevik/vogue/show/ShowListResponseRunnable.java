package com.velbevik.vogue.show;

import android.view.View;

import com.velbevik.vogue.data.ShowListRes;

/**
 * Applies a "ShowList" answer: page 1 replaces the shows, later pages append to them.
 */
class ShowListResponseRunnable implements Runnable {
    
    final ShowListActivity activity;
    
    private final int errCode;
    
    private final Object response;
    
    ShowListResponseRunnable(ShowListActivity activity, int errCode, Object response) {
        this.activity = activity;
        this.errCode = errCode;
        this.response = response;
    }
    
    @Override
    public void run() {
        
        activity.loadingView.setVisibility(View.GONE);
        
        if (activity.listView.isRefreshing()) {
            activity.listView.onRefreshComplete();
        }
        
        ShowListRes res = (ShowListRes) response;
        
        if ((errCode == 200) && (res != null) && (res.getCode() == 1)) {
            
            activity.res = res;
            
            if (activity.currentPage == 1) {
                activity.shows.clear();
            }
            
            activity.shows.addAll(res.getList());
            
            activity.updateAdapter();
        }
        else {
            
            // The page was not loaded, so the next pull asks for it again.
            activity.currentPage = activity.currentPage - 1;
        }
    }
}

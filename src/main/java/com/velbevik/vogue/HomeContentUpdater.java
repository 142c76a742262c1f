/*
 * Applies a home-content reply on the UI thread. It ends any pull-to-refresh in progress whatever
 * the outcome. Only for result 200 with reply code 1 and non-null info does it replace the
 * recommend, show and hot lists and redraw each section.
 */
package com.velbevik.vogue;

import com.velbevik.vogue.data.HomeContentInfo;
import com.velbevik.vogue.data.HomeContentRes;

class HomeContentUpdater implements Runnable {
    final HomeActivity activity;
	private final int resultCode;
	private final Object result;

    HomeContentUpdater(HomeActivity a, int resultCode, Object result) {
        activity = a;
        this.resultCode = resultCode;
        this.result = result;
    }

    public void run() {
    	// Done before any result check, so a failed or empty reply still ends the refresh
    	// animation.
    	if (activity.refreshScrollView.isRefreshing()) {
    		activity.refreshScrollView.onRefreshComplete();
        }
    	if (resultCode == 200) {
    		HomeContentRes res = (HomeContentRes) result;
        	if (res != null) {
        		if (res.getCode() == 1) {
        			HomeContentInfo info = res.getInfo();
        			if (info != null) {
        				// Clearing before addAll makes a refresh replace the lists rather than
        				// append to them; the redraw calls run only after all three lists hold new
        				// data.
        				activity.recommendList.clear();
        				activity.showList.clear();
        				activity.hotList.clear();
        				activity.recommendList.addAll(info.getRecommend());
					    activity.showList.addAll(info.getShow());
					    activity.hotList.addAll(info.getHot());
				        activity.refreshRecommendList();
				        activity.refreshShowSection();
				        activity.refreshHotList();
				        activity.applyHomeContent(info);
        			}
        		}
        	}
    	}
    }
}

/*
 * Passes a pull-to-refresh on the order list to the activity as a direction flag.
 */
package com.velbevik.vogue.orders;

import com.velbevik.vogue.pulltorefresh.PullToRefreshBase;
import com.velbevik.vogue.widgets.SlideListView;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<SlideListView> {

    final OrderListActivity activity;

    PullRefreshListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<SlideListView> refreshView) {
        PullToRefreshBase.Mode mode = activity.listView.getCurrentMode();
        // Pulling from the start gives true; any other mode, such as pulling from the end, gives
        // false.
        boolean isPullFromTop = mode == PullToRefreshBase.Mode.PULL_FROM_START;
        activity.handleRefresh(isPullFromTop);
    }
}

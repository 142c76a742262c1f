/*
 * Turns a pull gesture on the advisor list into a call to dispatchRefresh. A pull from the top
 * passes true. A pull from the bottom, or any other mode, passes false.
 */
package com.velbevik.vogue.advisors;

import android.widget.ListView;

import com.velbevik.vogue.pulltorefresh.PullToRefreshBase;

class AdvisorListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final AdvisorListActivity activity;

    AdvisorListRefreshListener(AdvisorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(final PullToRefreshBase<ListView> refreshView) {
        // The mode is read from activity.listView, not from the refreshView argument.
        PullToRefreshBase.Mode currentMode = this.activity.listView.getCurrentMode();
        boolean refresh;
        switch (currentMode) {
            case PULL_FROM_START:
                refresh = true;
                break;

            case PULL_FROM_END:
            default:
                refresh = false;
                break;
        }
        AdvisorListActivity.dispatchRefresh(this.activity, refresh);
    }
}

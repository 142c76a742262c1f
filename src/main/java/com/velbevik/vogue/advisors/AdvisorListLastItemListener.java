/*
 * Receives the advisor list's last-item-visible event and does nothing with it.
 */
package com.velbevik.vogue.advisors;

import com.velbevik.vogue.pulltorefresh.PullToRefreshBase;

class AdvisorListLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final AdvisorListActivity activity;

    AdvisorListLastItemListener(AdvisorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
    }
}

/*
 * Receives the detail list's last-item-visible event and does nothing with it.
 */
package com.velbevik.vogue.advisors;

import com.velbevik.vogue.pulltorefresh.PullToRefreshBase;

class AdvisorDetailLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final AdvisorDetailActivity activity;

    AdvisorDetailLastItemListener(AdvisorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
    }
}

/*
 * Applies an advisor-list response to the list screen. It first ends any refresh animation. On
 * status 200 with code 1 it replaces the list for page 1 or appends for later pages, then updates
 * the empty state.
 */
package com.velbevik.vogue.advisors;

import com.velbevik.vogue.data.AdvisorListRes;

class AdvisorListResultTask implements Runnable {
    final AdvisorListActivity activity;
    private final int resultCode;
    private final Object result;

    AdvisorListResultTask(AdvisorListActivity activity, int resultCode, Object result) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.result = result;
    }

    @Override
    public void run() {
        if (this.activity.listView.isRefreshing()) {
            this.activity.listView.onRefreshComplete();
        }
        if (this.resultCode == 200) {
            AdvisorListRes advisors = (AdvisorListRes) this.result;
            if (advisors != null && advisors.getCode() == 1) {
                // Page 1 clears the list first, so a refresh replaces entries instead of
                // duplicating them. Page 2 appends after the existing entries.
                if (this.activity.page == 1) {
                    this.activity.advisors.clear();
                }
                this.activity.advisors.addAll(advisors.getList());
                this.activity.updateEmptyState();
            }
        } else {
            // Any status other than 200 steps page back by one. A status of 200 with another code
            // leaves page unchanged.
            this.activity.page--;
        }
    }
}

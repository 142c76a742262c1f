/*
 * Applies the advisor detail response. It first ends any refresh animation. On status 200 with
 * code 1 it replaces the advisor info, the comments and the banner URLs, then redraws the header
 * and the list.
 */
package com.velbevik.vogue.advisors;

import com.velbevik.vogue.data.AdvisorRes;

class AdvisorDetailResultTask implements Runnable {
    final AdvisorDetailActivity activity;
    private final int resultCode;
    private final Object result;

    AdvisorDetailResultTask(AdvisorDetailActivity activity, int resultCode, Object result) {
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
            AdvisorRes advisors = (AdvisorRes) this.result;
            if (advisors != null && advisors.getCode() == 1) {
                // Paging is reset to 1 to match the comments carried by this response.
                // AdvisorCommentListTask later appends further pages to the same list.
                this.activity.page = 1;
                this.activity.advisorInfo = advisors.getInfo();
                // Each list is cleared before addAll, so a repeated refresh replaces entries
                // instead of duplicating them. Unlike the comment task, a failed status leaves
                // page untouched.
                this.activity.comments.clear();
                this.activity.comments.addAll(this.activity.advisorInfo.getComments());
                this.activity.bannerUrls.clear();
                this.activity.bannerUrls.addAll(this.activity.advisorInfo.getImgs());
                this.activity.updateHeader();
                this.activity.refreshAdapter();
            }
        }
    }
}

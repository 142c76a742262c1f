/*
 * Applies the result of a comment-list request to the advisor detail screen. It first ends any
 * pull-to-refresh animation. On status 200 with code 1 it appends the returned comments and
 * refreshes the adapter.
 */
package com.velbevik.vogue.advisors;

import com.velbevik.vogue.data.AdvisorCommentListRes;

class AdvisorCommentListTask implements Runnable {
    final AdvisorDetailActivity activity;
    private final int resultCode;
    private final Object result;

    AdvisorCommentListTask(AdvisorDetailActivity activity, int resultCode, Object result) {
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
            AdvisorCommentListRes comments = (AdvisorCommentListRes) this.result;
            if (comments != null && comments.getCode() == 1) {
                this.activity.comments.addAll(comments.getList());
                this.activity.refreshAdapter();
            }
        } else {
            // Any status other than 200 steps activity.page back by one. A status of 200 whose
            // code is not 1 leaves page unchanged.
            this.activity.page--;
        }
    }
}

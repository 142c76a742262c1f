/*
 * Applies a service-list response to the list screen. On status 200 with code 1 it replaces
 * activity.services, rebuilds the wheel and starts its automatic scroll. Any other outcome changes
 * nothing, and the refresh state is never touched.
 */
package com.velbevik.vogue.advisors;

import com.velbevik.vogue.data.AdvisorServiceListRes;

class AdvisorServiceListResultTask implements Runnable {
    final AdvisorListActivity activity;
    private final int resultCode;
    private final Object result;

    AdvisorServiceListResultTask(AdvisorListActivity activity, int resultCode, Object result) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.result = result;
    }

    @Override
    public void run() {
        if (this.resultCode == 200) {
            AdvisorServiceListRes res = (AdvisorServiceListRes) this.result;
            if (res != null && res.getCode() == 1) {
                this.activity.services.clear();
                this.activity.services.addAll(res.getList());
                // The wheel is rebuilt before autoScroll, so the scroll runs over the new entries.
                this.activity.updateWheel();
                this.activity.wheelView.autoScroll();
            }
        }
    }
}

/*
 * Shows the server's message after an advisor removal request. A toast appears only for status 200
 * with code 1 and a non-empty errmsg. Every other outcome is silent, and this task never changes
 * activity.advisors.
 */
package com.velbevik.vogue.advisors;

import android.widget.Toast;

import com.velbevik.vogue.data.RemoveAdvisorRes;

class RemoveAdvisorResultTask implements Runnable {
    final AdvisorListActivity activity;
    private final int resultCode;
    private final Object result;

    RemoveAdvisorResultTask(AdvisorListActivity activity, int resultCode, Object result) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.result = result;
    }

    @Override
    public void run() {
        if (this.resultCode == 200) {
            RemoveAdvisorRes res = (RemoveAdvisorRes) this.result;
            if (res != null && res.getCode() == 1 && res.getErrmsg() != null && res.getErrmsg().length() != 0) {
                Toast.makeText(this.activity, res.getErrmsg(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}

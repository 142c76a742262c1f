/*
 * Receives the button status from the update dialog but does nothing for any status, because the
 * switch has only a default branch.
 */
package com.velbevik.vogue;

import com.umeng.update.UmengDialogButtonListener;

class HomeDialogButtonListener implements UmengDialogButtonListener {

    final HomeActivity activity;

    HomeDialogButtonListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int status) {
        switch (status) {
            default:
                break;
        }
    }
}

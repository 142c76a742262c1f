/*
 * Handles an update check that gives no feedback: only the has-update result does anything,
 * showing the dialog and binding its listeners.
 */
package com.velbevik.vogue;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class HomeUpdateListener implements UmengUpdateListener {

    final HomeActivity activity;

    HomeUpdateListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int result, UpdateResponse response) {
        switch (result) {
            case 0: // has update
                UmengUpdateAgent.showUpdateDialog(activity, response);
                // Both listeners are bound only after a dialog has been shown.
                activity.bindDialogListener();
                activity.bindDownloadListener();
                break;
            // Every other result, including no update and network errors, is ignored without a
            // message.
            default:
                break;
        }
    }
}

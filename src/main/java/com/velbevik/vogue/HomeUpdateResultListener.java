/*
 * Reports every known outcome of an update check: an available update shows the dialog and binds
 * its listeners, and the other known results each show a toast.
 */
package com.velbevik.vogue;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class HomeUpdateResultListener implements UmengUpdateListener {

    final HomeActivity activity;

    HomeUpdateResultListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int result, UpdateResponse response) {
        // A result above 3 matches no case and shows nothing.
        switch (result) {
            case 0: // has update
                UmengUpdateAgent.showUpdateDialog(activity, response);
                // The listeners are bound after the dialog opens, so download progress toasts
                // follow only when an update was offered.
                activity.bindDialogListener();
                activity.bindDownloadListener();
                break;
            case 1: // has no update
                // Unlike the silent listener, this one tells the user when no update exists or
                // when the check failed.
                Toast.makeText(activity, R.string.str_not_update, Toast.LENGTH_SHORT).show();
                break;
            case 2: // none wifi
                Toast.makeText(activity, R.string.str_err_not_wifi, Toast.LENGTH_SHORT).show();
                break;
            case 3: // time out
                Toast.makeText(activity, R.string.str_err_time_out, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

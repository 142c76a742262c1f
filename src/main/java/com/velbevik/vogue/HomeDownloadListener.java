/*
 * Shows short toasts for an update download: one when the download starts, and one for failure or
 * completion when it ends.
 */
package com.velbevik.vogue;

import android.widget.Toast;

import com.umeng.update.UmengDownloadListener;

class HomeDownloadListener implements UmengDownloadListener {

    final HomeActivity activity;

    HomeDownloadListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnDownloadStart() {
        Toast.makeText(activity, R.string.str_start_download, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void OnDownloadUpdate(int i) {
    }

    @Override
    public void OnDownloadEnd(int result, String s) {
        // A result other than 0 or 1 matches no case and shows no toast. The string argument is
        // never read.
        switch (result) {
            case 0: // download failed
                Toast.makeText(activity, R.string.str_download_failed, Toast.LENGTH_SHORT).show();
                break;
            case 1: // download complete
                Toast.makeText(activity, R.string.str_downloaded, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}

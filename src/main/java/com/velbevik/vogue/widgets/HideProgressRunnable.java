/*
 * ShareFileDownloadThread posts this to the UI thread when its download fails. Its only job is to
 * dismiss the view's progress display.
 */
package com.velbevik.vogue.widgets;

class HideProgressRunnable implements Runnable {
    
    HideProgressRunnable(ShareFileDownloadThread holder) {
        this.holder = holder;
    }
    
    @Override
    public void run() {
        holder.view.dismissProgress();
    }
    
    final ShareFileDownloadThread holder;
}

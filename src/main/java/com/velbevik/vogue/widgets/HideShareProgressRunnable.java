/*
 * A UI-thread step that dismisses the progress display after ShareBitmapDownloadThread fails to
 * fetch or decode its image.
 */
package com.velbevik.vogue.widgets;

class HideShareProgressRunnable implements Runnable {
    
    final ShareBitmapDownloadThread loader;
    
    HideShareProgressRunnable(ShareBitmapDownloadThread loader) {
        this.loader = loader;
    }
    
    @Override
    public void run() {
        loader.view.dismissProgress();
    }
}

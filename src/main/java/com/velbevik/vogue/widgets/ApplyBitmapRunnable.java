/*
 * Runs after a share image is downloaded and decoded. It hides the progress display of the
 * holder's web view, then passes the bitmap, title, content and url to shareWeixinTimelineBitmap,
 * so the share starts only once loading feedback is gone.
 */
package com.velbevik.vogue.widgets;

import android.graphics.Bitmap;

class ApplyBitmapRunnable implements Runnable {
    
    final SpreadImageDownloadTask holder;
    
    private final String content;
    
    private final String url;
    
    private final String title;
    
    private final Bitmap bitmap;
    
    ApplyBitmapRunnable(SpreadImageDownloadTask holder, Bitmap bitmap, String title, String content,
            String url) {
        this.holder = holder;
        this.bitmap = bitmap;
        this.title = title;
        this.content = content;
        this.url = url;
    }
    
    @Override
    public void run() {
        holder.webView.dismissProgress();
        holder.webView.shareWeixinTimelineBitmap(bitmap, title, content, url);
    }
}

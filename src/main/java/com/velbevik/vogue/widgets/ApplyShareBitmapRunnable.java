/*
 * ShareBitmapDownloadThread posts this to the UI thread once its image decodes. It dismisses the
 * loader's progress display and passes the bitmap with the title, content and link to the view's
 * shareWeixinSessionBitmap.
 */
package com.velbevik.vogue.widgets;

import android.graphics.Bitmap;

class ApplyShareBitmapRunnable implements Runnable {
    
    final ShareBitmapDownloadThread loader;
    
    private final String content;
    
    private final String title;
    
    private final String link;
    
    private final Bitmap bitmap;
    
    ApplyShareBitmapRunnable(ShareBitmapDownloadThread loader, Bitmap bitmap, String title,
            String content, String link) {
        this.loader = loader;
        this.bitmap = bitmap;
        this.title = title;
        this.content = content;
        this.link = link;
    }
    
    @Override
    public void run() {
        loader.view.dismissProgress();
        loader.view.shareWeixinSessionBitmap(bitmap, title, content, link);
    }
}

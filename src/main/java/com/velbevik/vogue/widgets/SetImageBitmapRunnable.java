/*
 * StylerItemImageLoader posts this to StylerItem's mainHandler, so the decoded bitmap is applied
 * to the ImageView on the handler's thread and not on the download thread.
 */
package com.velbevik.vogue.widgets;

import android.graphics.Bitmap;
import android.widget.ImageView;

class SetImageBitmapRunnable implements Runnable {
    
    private final ImageView imageView;
    
    SetImageBitmapRunnable(StylerItemImageLoader loader, ImageView imageView, Bitmap bitmap) {
        this.loader = loader;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }
    
    final StylerItemImageLoader loader;
    
    private final Bitmap bitmap;
    
    @Override
    public void run() {
        imageView.setImageBitmap(bitmap);
    }
}

/*
 * Puts a bitmap decoded by DetailImageLoadThread into its ImageView. The thread posts it with
 * runOnUiThread because views may only be changed on the UI thread.
 */
package com.velbevik.vogue.orders;

import android.graphics.Bitmap;
import android.widget.ImageView;

class SetBitmapRunnable implements Runnable {

    /**
     * Kept from the constructor but not read in this class.
     */
    final DetailImageLoadThread loadThread;

    private final ImageView imageView;

    private final Bitmap bitmap;

    SetBitmapRunnable(DetailImageLoadThread loadThread, ImageView imageView, Bitmap bitmap) {
        this.loadThread = loadThread;
        this.imageView = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        imageView.setImageBitmap(bitmap);
    }
}

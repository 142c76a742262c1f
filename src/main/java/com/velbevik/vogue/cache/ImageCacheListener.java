/*
 * Image load callbacks with empty default bodies; onComplete also receives the resulting Bitmap,
 * and subclasses override only the events they need.
 */
package com.velbevik.vogue.cache;

import android.graphics.Bitmap;

public class ImageCacheListener {
    public void onStart(ImageInfo imageInfo) {
    }

    public void onProgress(ImageInfo imageInfo, int progress) {
    }

    public void onComplete(ImageInfo imageInfo, Bitmap bitmap) {
    }

    public void onError(Throwable e, ImageInfo imageInfo) {
    }
}

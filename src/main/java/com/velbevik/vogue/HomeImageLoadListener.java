/*
 * Receives a bitmap from the image cache and puts it into the ImageView fixed at construction, so
 * each target view needs its own listener.
 */
package com.velbevik.vogue;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velbevik.vogue.cache.ImageCacheListener;
import com.velbevik.vogue.cache.ImageInfo;

class HomeImageLoadListener extends ImageCacheListener {

    final HomeActivity activity;
    private final ImageView imageView;

    HomeImageLoadListener(HomeActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onComplete(ImageInfo info, Bitmap image) {
        // A null bitmap leaves the view showing whatever it had before.
        if (image != null) {
            imageView.setImageBitmap(image);
        }
    }
}

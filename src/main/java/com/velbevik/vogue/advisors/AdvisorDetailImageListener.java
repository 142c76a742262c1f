/*
 * Puts a finished image load into one fixed ImageView on the detail screen. Unlike the list
 * listeners, it checks no row position or tag.
 */
package com.velbevik.vogue.advisors;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velbevik.vogue.cache.ImageCacheListener;
import com.velbevik.vogue.cache.ImageInfo;

class AdvisorDetailImageListener extends ImageCacheListener {
    final AdvisorDetailActivity activity;
    private final ImageView imageView;

    AdvisorDetailImageListener(AdvisorDetailActivity activity, ImageView imageView) {
        super();
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onComplete(final ImageInfo image, final Bitmap bitmap) {
        // A null bitmap leaves whatever the view already shows.
        if (bitmap != null) {
            this.imageView.setImageBitmap(bitmap);
        }
    }
}

/*
 * Receives a finished image load for one row of the detail list. It puts the bitmap into that
 * row's ImageView only if the row is still near the screen and the view still belongs to the same
 * URL.
 */
package com.velbevik.vogue.advisors;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;

import com.velbevik.vogue.cache.ImageCacheListener;
import com.velbevik.vogue.cache.ImageInfo;

class AdvisorDetailAdapterImageListener extends ImageCacheListener {
    final AdvisorDetailAdapter adapter;
    private final ListView listView;
    private final ImageView imageView;

    AdvisorDetailAdapterImageListener(AdvisorDetailAdapter adapter, ListView listView, ImageView imageView) {
        super();
        this.adapter = adapter;
        this.listView = listView;
        this.imageView = imageView;
    }

    @Override
    public void onComplete(final ImageInfo image, final Bitmap bitmap) {
        int first = this.listView.getFirstVisiblePosition();
        int last = this.listView.getLastVisiblePosition();
        // One row of margin is allowed on each side. With rows 5 to 9 visible, positions 4 through
        // 10 are applied, and positions 3 or 11 are dropped.
        if (image.getPosition() < first - 1 || image.getPosition() > last + 1) {
            return;
        }
        // If the tag differs from the loaded URL, the view now shows another image, so the bitmap
        // is dropped.
        if (this.imageView != null && this.imageView.getTag() != null && ((String) this.imageView.getTag()).equals(image.getImageUrl())) {
            this.imageView.setImageBitmap(bitmap);
        }
    }
}

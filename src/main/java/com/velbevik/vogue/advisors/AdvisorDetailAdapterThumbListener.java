/*
 * Delivers a finished thumbnail load to one row of the detail list. The bitmap is applied only
 * while that row lies within one position of the visible range and the view's tag still equals the
 * image URL.
 */
package com.velbevik.vogue.advisors;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;

import com.velbevik.vogue.cache.ImageCacheListener;
import com.velbevik.vogue.cache.ImageInfo;

class AdvisorDetailAdapterThumbListener extends ImageCacheListener {
    final AdvisorDetailAdapter adapter;
    private final ListView listView;
    private final ImageView imageView;

    AdvisorDetailAdapterThumbListener(AdvisorDetailAdapter adapter, ListView listView, ImageView imageView) {
        super();
        this.adapter = adapter;
        this.listView = listView;
        this.imageView = imageView;
    }

    @Override
    public void onComplete(final ImageInfo image, final Bitmap bitmap) {
        int first = this.listView.getFirstVisiblePosition();
        int last = this.listView.getLastVisiblePosition();
        // Example: with rows 2 to 6 on screen, loads for positions 1 through 7 pass, and a load
        // for position 0 or 8 is ignored.
        if (image.getPosition() < first - 1 || image.getPosition() > last + 1) {
            return;
        }
        // A view that was rebound carries a different URL tag, and a view with no tag never
        // receives the bitmap.
        if (this.imageView != null && this.imageView.getTag() != null && ((String) this.imageView.getTag()).equals(image.getImageUrl())) {
            this.imageView.setImageBitmap(bitmap);
        }
    }
}

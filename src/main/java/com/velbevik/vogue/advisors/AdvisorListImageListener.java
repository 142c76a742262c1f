/*
 * Applies a finished advisor icon load to one row of the advisor list. The bitmap is used only if
 * that row is within one position of the visible range and the icon's tag still equals the loaded
 * URL.
 */
package com.velbevik.vogue.advisors;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;

import com.velbevik.vogue.cache.ImageCacheListener;
import com.velbevik.vogue.cache.ImageInfo;

class AdvisorListImageListener extends ImageCacheListener {
    final AdvisorListAdapter adapter;
    private final ListView listView;
    private final ImageView imageView;

    AdvisorListImageListener(AdvisorListAdapter adapter, ListView listView, ImageView imageView) {
        super();
        this.adapter = adapter;
        this.listView = listView;
        this.imageView = imageView;
    }

    @Override
    public void onComplete(final ImageInfo image, final Bitmap bitmap) {
        int first = this.listView.getFirstVisiblePosition();
        int last = this.listView.getLastVisiblePosition();
        // Example: with rows 0 to 4 visible, positions up to 5 pass, and position 6 is dropped.
        if (image.getPosition() < first - 1 || image.getPosition() > last + 1) {
            return;
        }
        // getView sets the tag to the icon URL, so a mismatch means the view was rebound to
        // another advisor.
        if (this.imageView != null && this.imageView.getTag() != null && ((String) this.imageView.getTag()).equals(image.getImageUrl())) {
            this.imageView.setImageBitmap(bitmap);
        }
    }
}

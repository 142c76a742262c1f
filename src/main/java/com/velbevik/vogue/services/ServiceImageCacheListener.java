/*
 * Receives a finished thumbnail download from the image cache and puts the bitmap into the row
 * image view it was created for. This happens only while that row is still near the screen and
 * still shows the same URL.
 */
package com.velbevik.vogue.services;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;

import com.velbevik.vogue.cache.ImageCacheListener;
import com.velbevik.vogue.cache.ImageInfo;

class ServiceImageCacheListener
extends ImageCacheListener {
    final ServiceListAdapter adapter;
    private final ListView listView;
    private final ImageView imageView;

    ServiceImageCacheListener(ServiceListAdapter adapter, ListView listView, ImageView imageView) {
        this.adapter = adapter;
        this.listView = listView;
        this.imageView = imageView;
    }

    @Override
    public void onComplete(ImageInfo imageInfo, Bitmap bitmap) {
        int firstVisiblePosition = this.listView.getFirstVisiblePosition();
        int lastVisiblePosition = this.listView.getLastVisiblePosition();
        // Positions more than one row outside the visible range are dropped; with rows 5 to 10
        // visible, positions 4 to 11 are accepted.
        if (imageInfo.getPosition() < firstVisiblePosition - 1 || imageInfo.getPosition() > lastVisiblePosition + 1) {
            return;
        }
        // The adapter tags each thumbnail with its URL, so a recycled view now showing another
        // service fails this check and keeps its image.
        if (this.imageView != null && this.imageView.getTag() != null && ((String)this.imageView.getTag()).equals(imageInfo.getImageUrl())) {
            this.imageView.setImageBitmap(bitmap);
        }
    }
}

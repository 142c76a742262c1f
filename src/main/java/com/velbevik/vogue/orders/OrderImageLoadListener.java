/*
 * Finishes an async image load for an order row, applying the bitmap only if the row's ImageView
 * still shows that image.
 */
package com.velbevik.vogue.orders;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;

import com.velbevik.vogue.cache.ImageCacheListener;
import com.velbevik.vogue.cache.ImageInfo;

class OrderImageLoadListener extends ImageCacheListener {

    final OrderListAdapter adapter;
    
    private final ListView listView;

    private final ImageView imageView;

    OrderImageLoadListener(OrderListAdapter adapter, ListView listView,
            ImageView imageView) {
        this.adapter = adapter;
        this.listView = listView;
        this.imageView = imageView;
    }

    @Override
    public void onComplete(ImageInfo info, Bitmap bitmap) {
        // The accepted range is one row wider than the visible rows on each side: with rows 5 to 9
        // visible, positions 4 through 10 pass.
        int firstPosition = listView.getFirstVisiblePosition();
        int lastPosition = listView.getLastVisiblePosition() + 1;
        // ListView recycles row views, so the tag must still equal the loaded URL; otherwise the
        // view now belongs to another order and is left alone.
        if (info.getPosition() >= firstPosition - 1
                && info.getPosition() <= lastPosition && imageView != null
                && imageView.getTag() != null
                && ((String) imageView.getTag()).equals(info.getImageUrl())) {

            imageView.setImageBitmap(bitmap);
        }
    }
}

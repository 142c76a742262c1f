/*
 * Called by the image cache when a row picture has loaded; it draws the bitmap only after two
 * checks, one against the list and one against the view's tag.
 */
package com.velbevik.vogue.show;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;

import com.velbevik.vogue.cache.ImageCacheListener;
import com.velbevik.vogue.cache.ImageInfo;

/**
 * Shows a loaded picture only if its row is still near the screen and the view still wants the
 * same URL.
 */
class ShowImageLoadListener extends ImageCacheListener {
    
    final ShowListAdapter adapter;
    
    private final ListView listView;
    
    private final ImageView imageView;
    
    ShowImageLoadListener(ShowListAdapter adapter, ListView listView, ImageView imageView) {
        this.adapter = adapter;
        this.listView = listView;
        this.imageView = imageView;
    }
    
    @Override
    public void onComplete(ImageInfo image, Bitmap bitmap) {
        
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();
        
        // One row of slack on each side: with rows 4 to 9 visible, positions 3 to 10 pass, while 2
        // and 11 are dropped.
        if ((image.getPosition() < first - 1) || (image.getPosition() > last + 1)) {
            return;
        }
        
        // A recycled view's tag holds the newer URL, so a late bitmap for an older one is not
        // drawn.
        if ((imageView != null) && (imageView.getTag() != null) && imageView.getTag().equals(image.getImageUrl())) {
            imageView.setImageBitmap(bitmap);
        }
    }
}

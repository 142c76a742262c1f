/*
 * Puts a downloaded bitmap straight into one row's image view, with no scaling or disk caching,
 * when the row is still in range and still bound to that image.
 */
package com.velbevik.vogue.chats;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;

import com.velbevik.vogue.cache.ImageCacheListener;
import com.velbevik.vogue.cache.ImageInfo;

class ChatImageCacheListener extends ImageCacheListener
{
  final ChatAdapter adapter;
  private final ListView listView;
  private final ImageView imageView;

  ChatImageCacheListener(ChatAdapter adapter, ListView listView, ImageView imageView)
  {
    this.adapter = adapter;
    this.listView = listView;
    this.imageView = imageView;
  }

  @Override
  public void onComplete(ImageInfo imageInfo, Bitmap bitmap)
  {
    // Positions from one above the first visible row to one below the last are accepted. For
    // example, visible rows 3 to 7 accept 2 to 8. A null bitmap is set as it is.
    int firstVisible = this.listView.getFirstVisiblePosition();
    int lastAccepted = 1 + this.listView.getLastVisiblePosition();
    // Only update a view that is near the visible range and still bound to this image
    if ((imageInfo.getPosition() >= firstVisible - 1) && (imageInfo.getPosition() <= lastAccepted) && (this.imageView != null) && (this.imageView.getTag() != null) && (((String)this.imageView.getTag()).equals(imageInfo.getImageUrl())))
      this.imageView.setImageBitmap(bitmap);
  }
}

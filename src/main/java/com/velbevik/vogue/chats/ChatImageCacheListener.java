package com.velbevik.vogue.chats;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;

import com.velbevik.vogue.cache.ImageCacheListener;
import com.velbevik.vogue.cache.ImageInfo;

/**
 * Sets a finished image on its row when the position and tag still match.
 */
class ChatImageCacheListener extends ImageCacheListener
{
  final ChatAdapter adapter;
  private final ListView listView;
  private final ImageView imageView;

  ChatImageCacheListener(ChatAdapter paramChatAdapter, ListView paramListView, ImageView paramImageView)
  {
    this.adapter = paramChatAdapter;
    this.listView = paramListView;
    this.imageView = paramImageView;
  }

  @Override
  public void onComplete(ImageInfo paramImageInfo, Bitmap paramBitmap)
  {
    // Example: with rows 5 to 10 visible, positions 4 to 11 are accepted.
    int i = this.listView.getFirstVisiblePosition();
    // The +1 lets one row past the last visible row through.
    int j = 1 + this.listView.getLastVisiblePosition();
    // Only update a view that is near the visible range and still bound to this image
    if ((paramImageInfo.getPosition() >= i - 1) && (paramImageInfo.getPosition() <= j) && (this.imageView != null) && (this.imageView.getTag() != null) && (((String)this.imageView.getTag()).equals(paramImageInfo.getImageUrl())))
      this.imageView.setImageBitmap(paramBitmap);
  }
}

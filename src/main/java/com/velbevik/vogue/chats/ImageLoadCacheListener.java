/*
 * Receives image-cache results for one chat row. If the row is still in range and bound to the
 * image's URL, it either starts a worker thread that scales, caches and bubbles the bitmap, or,
 * when no bitmap came back, hides the spinner and shows the load-failed icon. Download errors take
 * the same failure path.
 */
package com.velbevik.vogue.chats;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.velbevik.vogue.cache.ImageCacheListener;
import com.velbevik.vogue.cache.ImageInfo;
import com.velbevik.vogue.data.ChatMsgInfo;
import com.velbevik.vogue.widgets.RotateAnimationImageView;

class ImageLoadCacheListener extends ImageCacheListener
{
  final ChatAdapter adapter;
  private final ListView listView;
  private final ImageView imageView;
  private final RotateAnimationImageView rotateImageView;
  private final ChatMsgInfo chatMsgInfo;

  ImageLoadCacheListener(ChatAdapter adapter, ListView listView, ImageView imageView, RotateAnimationImageView rotateImageView, ChatMsgInfo chatMsgInfo)
  {
    this.adapter = adapter;
    this.listView = listView;
    this.imageView = imageView;
    this.rotateImageView = rotateImageView;
    this.chatMsgInfo = chatMsgInfo;
  }

  @Override
  public void onComplete(ImageInfo imageInfo, Bitmap bitmap)
  {
    // Accepted positions run from one before the first visible row to one after the last. For
    // example, visible rows 10 to 14 accept 9 to 15.
    int firstVisible = this.listView.getFirstVisiblePosition();
    int lastAccepted = 1 + this.listView.getLastVisiblePosition();
    // A result that fails any check is dropped entirely, and its spinner is left as it is.
    if ((imageInfo.getPosition() >= firstVisible - 1) && (imageInfo.getPosition() <= lastAccepted) && (this.imageView != null) && (this.imageView.getTag() != null) && (((String)this.imageView.getTag()).equals(imageInfo.getImageUrl())))
    {
      if (bitmap != null)
      {
        // Scaling and disk caching run off the UI thread
        new Thread(new CachedImageLoadRunnable(this, bitmap, this.imageView, imageInfo, this.chatMsgInfo, this.rotateImageView)).start();
      }
      else
      {
        // The spinner is hidden here directly, because no update runnable is posted on this path.
        if (this.rotateImageView != null)
          this.rotateImageView.setVisibility(View.GONE);
        this.adapter.showLoadFailedIcon(this.chatMsgInfo, this.imageView, this.chatMsgInfo.getDirection());
      }
    }
  }

  @Override
  public void onError(Throwable error, ImageInfo imageInfo)
  {
    // The cache reports a failed download here; it ends like a load that gave no bitmap.
    onComplete(imageInfo, null);
  }
}

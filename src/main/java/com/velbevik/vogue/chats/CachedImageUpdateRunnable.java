/*
 * Shows a prepared image on the handler's thread, but only while the image view is still tagged
 * with this image's URL; a reused row bound to another image is left alone. A null bitmap gets the
 * adapter's load-failed icon for the message direction.
 */
package com.velbevik.vogue.chats;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.velbevik.vogue.cache.ImageInfo;
import com.velbevik.vogue.data.ChatMsgInfo;
import com.velbevik.vogue.widgets.RotateAnimationImageView;

class CachedImageUpdateRunnable
  implements Runnable
{
  final CachedImageLoadRunnable parent;
  private final ImageView imageView;
  private final ImageInfo imageInfo;
  private final RotateAnimationImageView rotateImageView;
  private final Bitmap bitmap;
  private final ChatMsgInfo chatMsgInfo;

  CachedImageUpdateRunnable(CachedImageLoadRunnable parent, ImageView imageView, ImageInfo imageInfo, RotateAnimationImageView rotateImageView, Bitmap bitmap, ChatMsgInfo chatMsgInfo)
  {
    this.parent = parent;
    this.imageView = imageView;
    this.imageInfo = imageInfo;
    this.rotateImageView = rotateImageView;
    this.bitmap = bitmap;
    this.chatMsgInfo = chatMsgInfo;
  }

  @Override
  public void run()
  {
    // The null checks come first, so the String cast runs only on a tag that exists.
    if ((this.imageView != null) && (this.imageView.getTag() != null) && (((String)this.imageView.getTag()).equals(this.imageInfo.getImageUrl())))
    {
      // The spinner is hidden on success and failure alike.
      if (this.rotateImageView != null)
        this.rotateImageView.setVisibility(View.GONE);
      if (this.bitmap != null)
      {
        // Resource id 0 clears the current background, so only the bitmap, which already went
        // through applyBubbleBackground, is shown.
        this.imageView.setBackgroundResource(0);
        this.imageView.setImageBitmap(this.bitmap);
      }
      else
      {
        this.parent.parent.adapter.showLoadFailedIcon(this.chatMsgInfo, this.imageView, this.chatMsgInfo.getDirection());
      }
    }
  }
}

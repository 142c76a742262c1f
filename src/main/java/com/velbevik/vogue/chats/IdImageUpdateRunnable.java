/*
 * Applies a prepared image to its view on the handler's thread when the view's tag still equals
 * the image URL. Otherwise the result is dropped, so a reused row keeps its current image. A null
 * bitmap shows the load-failed icon through the adapter, reached via the loading task.
 */
package com.velbevik.vogue.chats;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.velbevik.vogue.cache.ImageInfo;
import com.velbevik.vogue.data.ChatMsgInfo;
import com.velbevik.vogue.widgets.RotateAnimationImageView;

class IdImageUpdateRunnable
  implements Runnable
{
  final IdImageLoadRunnable task;
  private final ImageView imageView;
  private final ImageInfo imageInfo;
  private final RotateAnimationImageView rotateImageView;
  private final Bitmap bitmap;
  private final ChatMsgInfo chatMsgInfo;

  IdImageUpdateRunnable(IdImageLoadRunnable task, ImageView imageView, ImageInfo imageInfo, RotateAnimationImageView rotateImageView, Bitmap bitmap, ChatMsgInfo chatMsgInfo)
  {
    this.task = task;
    this.imageView = imageView;
    this.imageInfo = imageInfo;
    this.rotateImageView = rotateImageView;
    this.bitmap = bitmap;
    this.chatMsgInfo = chatMsgInfo;
  }

  @Override
  public void run()
  {
    // The checks run in order, so a null view or tag stops evaluation before the String cast.
    if ((this.imageView != null) && (this.imageView.getTag() != null) && (((String)this.imageView.getTag()).equals(this.imageInfo.getImageUrl())))
    {
      // The spinner is hidden on success and failure alike.
      if (this.rotateImageView != null)
        this.rotateImageView.setVisibility(View.GONE);
      if (this.bitmap != null)
      {
        // Resource id 0 removes the view's background before the bitmap is set.
        this.imageView.setBackgroundResource(0);
        this.imageView.setImageBitmap(this.bitmap);
      }
      else
      {
        this.task.adapter.showLoadFailedIcon(this.chatMsgInfo, this.imageView, this.chatMsgInfo.getDirection());
      }
    }
  }
}

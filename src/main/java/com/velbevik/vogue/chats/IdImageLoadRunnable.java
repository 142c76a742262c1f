package com.velbevik.vogue.chats;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.widget.ImageView;

import com.velbevik.vogue.Common;
import com.velbevik.vogue.cache.ImageInfo;
import com.velbevik.vogue.data.ChatMsgInfo;
import com.velbevik.vogue.utils.BitmapUtils;
import com.velbevik.vogue.widgets.RotateAnimationImageView;

import java.io.File;

/**
 * Takes an already loaded bitmap for a chat image, scales it or reuses the disk copy, adds the
 * bubble, and hands the result to the adapter's handler.
 */
class IdImageLoadRunnable
  implements Runnable
{
  final ChatAdapter adapter;
  private final Bitmap bitmap;
  private final ImageView imageView;
  private final ImageInfo imageInfo;
  private final ChatMsgInfo chatMsgInfo;
  private final RotateAnimationImageView rotateImageView;

  IdImageLoadRunnable(ChatAdapter paramChatAdapter, Bitmap paramBitmap, ImageView paramImageView, ImageInfo paramImageInfo, ChatMsgInfo paramChatMsgInfo, RotateAnimationImageView paramRotateAnimationImageView)
  {
    this.adapter = paramChatAdapter;
    this.bitmap = paramBitmap;
    this.imageView = paramImageView;
    this.imageInfo = paramImageInfo;
    this.chatMsgInfo = paramChatMsgInfo;
    this.rotateImageView = paramRotateAnimationImageView;
  }

  @Override
  public void run()
  {
    // The size always comes from the source bitmap, even when the disk copy is used, so the bitmap
    // must not be null.
    Point localPoint = this.adapter.computeScaledSize(this.bitmap.getWidth(), this.bitmap.getHeight(), this.imageView);
    // The disk copy is keyed by image id plus SUFFIX_SMALL, not by URL, so two URLs with the same
    // id share one file.
    String str = String.valueOf(this.imageInfo.getId()) + Common.SUFFIX_SMALL;
    File localFile = new File(Common.SERVER_DIR, str);
    Bitmap localBitmap;
    // Reuse the scaled copy cached on disk, otherwise scale and cache it
    if (localFile.exists())
    {
      localBitmap = BitmapUtils.decodeBitmap(localFile.getPath(), Common.maxImageWidth, Common.maxImageHeight);
    }
    else
    {
      localBitmap = this.adapter.scaleBitmap(this.bitmap, localPoint);
      this.adapter.saveBitmap(localBitmap, str);
    }
    // The bubble is applied after caching, so the saved file holds only the scaled image.
    Bitmap localBitmap1 = this.adapter.applyBubbleBackground(localBitmap, this.chatMsgInfo.getDirection());
    this.adapter.postImageSize(this.imageView, localPoint, this.chatMsgInfo.getDirection());
    // The view may be rebound before this runs; the posted update checks the tag again.
    this.adapter.handler.post(new IdImageUpdateRunnable(this, this.imageView, this.imageInfo, this.rotateImageView, localBitmap1, this.chatMsgInfo));
  }
}

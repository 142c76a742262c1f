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
 * Scales a downloaded bitmap or reuses its disk copy, adds the bubble, and posts the result.
 */
class CachedImageLoadRunnable
  implements Runnable
{
  final ImageLoadCacheListener parent;
  private final Bitmap bitmap;
  private final ImageView imageView;
  private final ImageInfo imageInfo;
  private final ChatMsgInfo chatMsgInfo;
  private final RotateAnimationImageView rotateImageView;

  CachedImageLoadRunnable(ImageLoadCacheListener paramImageLoadCacheListener, Bitmap paramBitmap, ImageView paramImageView, ImageInfo paramImageInfo, ChatMsgInfo paramChatMsgInfo, RotateAnimationImageView paramRotateAnimationImageView)
  {
    this.parent = paramImageLoadCacheListener;
    this.bitmap = paramBitmap;
    this.imageView = paramImageView;
    this.imageInfo = paramImageInfo;
    this.chatMsgInfo = paramChatMsgInfo;
    this.rotateImageView = paramRotateAnimationImageView;
  }

  @Override
  public void run()
  {
    Bitmap localBitmap3;
    // The size comes from the downloaded bitmap, even when the disk copy is used.
    Point localPoint = this.parent.adapter.computeScaledSize(this.bitmap.getWidth(), this.bitmap.getHeight(), this.imageView);
    // The disk copy is keyed by image id plus SUFFIX_SMALL, shared by any URL with the same id.
    String str = String.valueOf(this.imageInfo.getId()) + Common.SUFFIX_SMALL;
    File localFile = new File(Common.SERVER_DIR, str);
    if (localFile.exists())
    {
      localBitmap3 = BitmapUtils.decodeBitmap(localFile.getPath(), Common.maxImageWidth, Common.maxImageHeight);
    }
    else
    {
      // Only the scaled image is saved; the bubble is added after.
      localBitmap3 = this.parent.adapter.scaleBitmap(this.bitmap, localPoint);
      this.parent.adapter.saveBitmap(localBitmap3, str);
    }
    Bitmap localBitmap1 = this.parent.adapter.applyBubbleBackground(localBitmap3, this.chatMsgInfo.getDirection());
    this.parent.adapter.postImageSize(this.imageView, localPoint, this.chatMsgInfo.getDirection());
    // The view may be rebound before this runs; the update checks the tag again.
    this.parent.adapter.handler.post(new CachedImageUpdateRunnable(this, this.imageView, this.imageInfo, this.rotateImageView, localBitmap1, this.chatMsgInfo));
  }
}

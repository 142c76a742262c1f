/*
 * Prepares a downloaded chat image on a worker thread. It sizes the bitmap for the view, reuses or
 * creates a small scaled copy on disk, adds the bubble background for the message direction and
 * posts the view size. It then hands the result to the adapter's handler for display. The
 * ImageLoadCacheListener that starts it supplies the adapter, and the display step checks the
 * view's tag before showing anything.
 */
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

class CachedImageLoadRunnable
  implements Runnable
{
  final ImageLoadCacheListener parent;
  private final Bitmap bitmap;
  private final ImageView imageView;
  private final ImageInfo imageInfo;
  private final ChatMsgInfo chatMsgInfo;
  private final RotateAnimationImageView rotateImageView;

  CachedImageLoadRunnable(ImageLoadCacheListener parent, Bitmap bitmap, ImageView imageView, ImageInfo imageInfo, ChatMsgInfo chatMsgInfo, RotateAnimationImageView rotateImageView)
  {
    this.parent = parent;
    this.bitmap = bitmap;
    this.imageView = imageView;
    this.imageInfo = imageInfo;
    this.chatMsgInfo = chatMsgInfo;
    this.rotateImageView = rotateImageView;
  }

  @Override
  public void run()
  {
    Bitmap scaled;
    // The size is always computed from the downloaded bitmap, even when the disk copy is reused,
    // so the posted view size follows the download rather than the cached file.
    Point size = this.parent.adapter.computeScaledSize(this.bitmap.getWidth(), this.bitmap.getHeight(), this.imageView);
    // The disk copy is keyed by image id plus SUFFIX_SMALL, shared by any URL with the same id.
    String smallName = String.valueOf(this.imageInfo.getId()) + Common.SUFFIX_SMALL;
    File smallFile = new File(Common.SERVER_DIR, smallName);
    if (smallFile.exists())
    {
      // A reused small file is decoded within the global maximum width and height, not within the
      // computed size.
      scaled = BitmapUtils.decodeBitmap(smallFile.getPath(), Common.maxImageWidth, Common.maxImageHeight);
    }
    else
    {
      scaled = this.parent.adapter.scaleBitmap(this.bitmap, size);
      // The scaled bitmap is written under the small name, so the next load for this id skips
      // scaling.
      this.parent.adapter.saveBitmap(scaled, smallName);
    }
    Bitmap bubbled = this.parent.adapter.applyBubbleBackground(scaled, this.chatMsgInfo.getDirection());
    this.parent.adapter.postImageSize(this.imageView, size, this.chatMsgInfo.getDirection());
    // The display step runs on the handler's thread, since it touches the image view.
    this.parent.adapter.handler.post(new CachedImageUpdateRunnable(this, this.imageView, this.imageInfo, this.rotateImageView, bubbled, this.chatMsgInfo));
  }
}

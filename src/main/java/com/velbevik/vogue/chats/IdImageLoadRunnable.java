/*
 * Prepares a chat image bitmap on a worker thread and hands it to the adapter's handler for
 * display. It computes the target size for the view, reuses or creates a scaled copy on disk,
 * applies the bubble background for the message direction, and posts the view size before posting
 * the display step. Unlike the cached variant, it takes the adapter directly rather than through a
 * cache listener.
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

class IdImageLoadRunnable
  implements Runnable
{
  final ChatAdapter adapter;
  private final Bitmap bitmap;
  private final ImageView imageView;
  private final ImageInfo imageInfo;
  private final ChatMsgInfo chatMsgInfo;
  private final RotateAnimationImageView rotateImageView;

  IdImageLoadRunnable(ChatAdapter adapter, Bitmap bitmap, ImageView imageView, ImageInfo imageInfo, ChatMsgInfo chatMsgInfo, RotateAnimationImageView rotateImageView)
  {
    this.adapter = adapter;
    this.bitmap = bitmap;
    this.imageView = imageView;
    this.imageInfo = imageInfo;
    this.chatMsgInfo = chatMsgInfo;
    this.rotateImageView = rotateImageView;
  }

  @Override
  public void run()
  {
    // The size comes from the passed bitmap even when the disk copy is reused, so that bitmap must
    // not be null.
    Point size = this.adapter.computeScaledSize(this.bitmap.getWidth(), this.bitmap.getHeight(), this.imageView);
    // The disk copy is keyed by image id plus SUFFIX_SMALL, not by URL, so two URLs with the same
    // id share one file.
    String smallName = String.valueOf(this.imageInfo.getId()) + Common.SUFFIX_SMALL;
    File smallFile = new File(Common.SERVER_DIR, smallName);
    Bitmap scaled;
    // Reuse the scaled copy cached on disk, otherwise scale and cache it
    if (smallFile.exists())
    {
      // The cached file is decoded within the global maximum width and height, so its size may
      // differ from the computed one.
      scaled = BitmapUtils.decodeBitmap(smallFile.getPath(), Common.maxImageWidth, Common.maxImageHeight);
    }
    else
    {
      scaled = this.adapter.scaleBitmap(this.bitmap, size);
      // The copy is saved before the bubble is applied, so the disk file holds only the scaled
      // image.
      this.adapter.saveBitmap(scaled, smallName);
    }
    Bitmap bubbled = this.adapter.applyBubbleBackground(scaled, this.chatMsgInfo.getDirection());
    this.adapter.postImageSize(this.imageView, size, this.chatMsgInfo.getDirection());
    // The display step runs on the handler's thread and checks the view's tag before touching it.
    this.adapter.handler.post(new IdImageUpdateRunnable(this, this.imageView, this.imageInfo, this.rotateImageView, bubbled, this.chatMsgInfo));
  }
}

package com.velbevik.vogue.chats;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.widget.ImageView;

import com.velbevik.vogue.Common;
import com.velbevik.vogue.data.ChatMsgInfo;
import com.velbevik.vogue.utils.BitmapUtils;
import com.velbevik.vogue.utils.MD5Utils;

import java.io.File;

/**
 * Loads a locally stored chat image, caching a scaled copy and the decoded original under a hash
 * of the path.
 */
class LocalImageLoadRunnable
  implements Runnable
{
  final ChatAdapter adapter;
  private final ChatMsgInfo chatMsgInfo;
  private final ImageView imageView;

  LocalImageLoadRunnable(ChatAdapter paramChatAdapter, ChatMsgInfo paramChatMsgInfo, ImageView paramImageView)
  {
    this.adapter = paramChatAdapter;
    this.chatMsgInfo = paramChatMsgInfo;
    this.imageView = paramImageView;
  }

  @Override
  public void run()
  {
    Bitmap localBitmap3;
    int i = this.chatMsgInfo.getDirection();
    String str1 = this.chatMsgInfo.getLocalPath();
    // The local path must not be null. For example, one path always hashes to the same name,
    // giving "<hash>" for the original and "<hash>" plus SUFFIX_SMALL for the thumbnail.
    String str2 = MD5Utils.getMd5(str1.getBytes());
    String str3 = str2 + Common.SUFFIX_SMALL;
    File localFile = new File(Common.SERVER_DIR, str3);
    // This stays null when the disk copy exists, so postImageSize then gets a null size.
    Point localPoint = null;
    if (localFile.exists())
    {
      localBitmap3 = BitmapUtils.decodeBitmap(localFile.getPath(), Common.maxImageWidth, Common.maxImageHeight);
    }
    else
    {
      // Cache both the scaled copy and the decoded original under the path's hash
      Bitmap localBitmap2 = BitmapUtils.decodeBitmap(str1, Common.maxImageWidth, Common.maxImageHeight);
      // A failed decode returns nothing usable here, so nothing is scaled or cached.
      if (localBitmap2 == null)
      {
        localBitmap3 = null;
      }
      else
      {
        localPoint = this.adapter.computeScaledSize(localBitmap2.getWidth(), localBitmap2.getHeight(), this.imageView);
        localBitmap3 = this.adapter.scaleBitmap(localBitmap2, localPoint);
        this.adapter.saveBitmap(localBitmap3, str3);
        this.adapter.saveBitmap(localBitmap2, str2);
      }
    }
    Bitmap localBitmap1 = this.adapter.applyBubbleBackground(localBitmap3, i);
    this.adapter.postImageSize(this.imageView, localPoint, i);
    // The update matches the view tag against the local path, not a URL.
    this.adapter.handler.post(new LocalImageUpdateRunnable(this, this.imageView, str1, localBitmap1, this.chatMsgInfo, i));
  }
}

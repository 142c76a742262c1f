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

  LocalImageLoadRunnable(ChatAdapter adapter, ChatMsgInfo chatMsgInfo, ImageView imageView)
  {
    this.adapter = adapter;
    this.chatMsgInfo = chatMsgInfo;
    this.imageView = imageView;
  }

  @Override
  public void run()
  {
    Bitmap scaled;
    int direction = this.chatMsgInfo.getDirection();
    String localPath = this.chatMsgInfo.getLocalPath();
    // The local path must not be null. For example, one path always hashes to the same name,
    // giving "<hash>" for the original and "<hash>" plus SUFFIX_SMALL for the thumbnail.
    String cacheName = MD5Utils.getMd5(localPath.getBytes());
    String smallName = cacheName + Common.SUFFIX_SMALL;
    File smallFile = new File(Common.SERVER_DIR, smallName);
    // This stays null when the disk copy exists, so postImageSize then gets a null size.
    Point size = null;
    if (smallFile.exists())
    {
      scaled = BitmapUtils.decodeBitmap(smallFile.getPath(), Common.maxImageWidth, Common.maxImageHeight);
    }
    else
    {
      // Cache both the scaled copy and the decoded original under the path's hash
      Bitmap decoded = BitmapUtils.decodeBitmap(localPath, Common.maxImageWidth, Common.maxImageHeight);
      // A failed decode returns nothing usable here, so nothing is scaled or cached.
      if (decoded == null)
      {
        scaled = null;
      }
      else
      {
        size = this.adapter.computeScaledSize(decoded.getWidth(), decoded.getHeight(), this.imageView);
        scaled = this.adapter.scaleBitmap(decoded, size);
        this.adapter.saveBitmap(scaled, smallName);
        this.adapter.saveBitmap(decoded, cacheName);
      }
    }
    Bitmap bubbled = this.adapter.applyBubbleBackground(scaled, direction);
    this.adapter.postImageSize(this.imageView, size, direction);
    // The update matches the view tag against the local path, not a URL.
    this.adapter.handler.post(new LocalImageUpdateRunnable(this, this.imageView, localPath, bubbled, this.chatMsgInfo, direction));
  }
}

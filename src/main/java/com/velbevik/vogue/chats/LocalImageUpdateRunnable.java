package com.velbevik.vogue.chats;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velbevik.vogue.data.ChatMsgInfo;

/**
 * Shows a local image on the handler's thread if the view is still tagged with the same local
 * path.
 */
class LocalImageUpdateRunnable
  implements Runnable
{
  final LocalImageLoadRunnable loader;
  private final ImageView imageView;
  private final String localPath;
  private final Bitmap bitmap;
  private final ChatMsgInfo chatMsgInfo;
  private final int direction;

  LocalImageUpdateRunnable(LocalImageLoadRunnable paramLocalImageLoadRunnable, ImageView paramImageView, String paramString, Bitmap paramBitmap, ChatMsgInfo paramChatMsgInfo, int paramInt)
  {
    this.loader = paramLocalImageLoadRunnable;
    this.imageView = paramImageView;
    this.localPath = paramString;
    this.bitmap = paramBitmap;
    this.chatMsgInfo = paramChatMsgInfo;
    this.direction = paramInt;
  }

  @Override
  public void run()
  {
    // A recycled row tagged with another path is left untouched.
    if ((this.imageView != null) && (this.imageView.getTag() != null) && (((String)this.imageView.getTag()).equals(this.localPath)))
    {
      if (this.bitmap != null)
      {
        this.imageView.setBackgroundResource(0);
        this.imageView.setImageBitmap(this.bitmap);
      }
      else
      {
        // The failure icon uses the direction captured by the loader, not a fresh read from the
        // message.
        this.loader.adapter.showLoadFailedIcon(this.chatMsgInfo, this.imageView, this.direction);
      }
    }
  }
}

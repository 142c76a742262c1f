/*
 * Shows a locally loaded image on the handler's thread if the view's tag still equals the local
 * file path, which these images use as the tag instead of a URL. A null bitmap, from a failed
 * decode, shows the load-failed icon using the direction captured when loading started.
 */
package com.velbevik.vogue.chats;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.velbevik.vogue.data.ChatMsgInfo;

class LocalImageUpdateRunnable
  implements Runnable
{
  final LocalImageLoadRunnable loader;
  private final ImageView imageView;
  private final String localPath;
  private final Bitmap bitmap;
  private final ChatMsgInfo chatMsgInfo;
  private final int direction;

  LocalImageUpdateRunnable(LocalImageLoadRunnable loader, ImageView imageView, String localPath, Bitmap bitmap, ChatMsgInfo chatMsgInfo, int direction)
  {
    this.loader = loader;
    this.imageView = imageView;
    this.localPath = localPath;
    this.bitmap = bitmap;
    this.chatMsgInfo = chatMsgInfo;
    this.direction = direction;
  }

  @Override
  public void run()
  {
    if ((this.imageView != null) && (this.imageView.getTag() != null) && (((String)this.imageView.getTag()).equals(this.localPath)))
    {
      if (this.bitmap != null)
      {
        this.imageView.setBackgroundResource(0);
        this.imageView.setImageBitmap(this.bitmap);
      }
      else
      {
        this.loader.adapter.showLoadFailedIcon(this.chatMsgInfo, this.imageView, this.direction);
      }
    }
  }
}

package com.velbevik.vogue.chats;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;

import com.velbevik.vogue.cache.ImageCacheListener;
import com.velbevik.vogue.cache.ImageInfo;
import com.velbevik.vogue.data.ChatMsgInfo;
import com.velbevik.vogue.widgets.RotateAnimationImageView;

/**
 * On a finished download, starts scaling on a new thread or shows the failure icon, if the row
 * still matches.
 */
class ImageLoadCacheListener extends ImageCacheListener
{
  final ChatAdapter adapter;
  private final ListView listView;
  private final ImageView imageView;
  private final RotateAnimationImageView rotateImageView;
  private final ChatMsgInfo chatMsgInfo;

  ImageLoadCacheListener(ChatAdapter paramChatAdapter, ListView paramListView, ImageView paramImageView, RotateAnimationImageView paramRotateAnimationImageView, ChatMsgInfo paramChatMsgInfo)
  {
    this.adapter = paramChatAdapter;
    this.listView = paramListView;
    this.imageView = paramImageView;
    this.rotateImageView = paramRotateAnimationImageView;
    this.chatMsgInfo = paramChatMsgInfo;
  }

  @Override
  public void onComplete(ImageInfo paramImageInfo, Bitmap paramBitmap)
  {
    // Rows 5 to 10 visible accept positions 4 to 11.
    int i = this.listView.getFirstVisiblePosition();
    int j = 1 + this.listView.getLastVisiblePosition();
    if ((paramImageInfo.getPosition() >= i - 1) && (paramImageInfo.getPosition() <= j) && (this.imageView != null) && (this.imageView.getTag() != null) && (((String)this.imageView.getTag()).equals(paramImageInfo.getImageUrl())))
    {
      // A null bitmap means the download failed.
      if (paramBitmap != null)
      {
        // Scaling and disk caching run off the UI thread
        new Thread(new CachedImageLoadRunnable(this, paramBitmap, this.imageView, paramImageInfo, this.chatMsgInfo, this.rotateImageView)).start();
      }
      else
      {
        // On success the spinner is hidden later by the posted update; here it is hidden at once.
        if (this.rotateImageView != null)
          this.rotateImageView.setVisibility(8);
        // The failure icon is shown on the calling thread.
        this.adapter.showLoadFailedIcon(this.chatMsgInfo, this.imageView, this.chatMsgInfo.getDirection());
      }
    }
  }

  @Override
  public void onError(Throwable paramThrowable, ImageInfo paramImageInfo)
  {
    // The cache reports a failed download here; it ends like a load that gave no bitmap.
    onComplete(paramImageInfo, null);
  }
}

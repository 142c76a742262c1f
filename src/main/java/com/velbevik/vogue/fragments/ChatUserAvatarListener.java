/*
 * Puts an avatar bitmap that the image cache finished loading into the chat list row icon that
 * requested it, but only if that icon's tag still equals the image URL.
 */
package com.velbevik.vogue.fragments;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ListView;

import com.velbevik.vogue.cache.ImageCacheListener;
import com.velbevik.vogue.cache.ImageInfo;

class ChatUserAvatarListener extends ImageCacheListener {

	final ChatUserListAdapter adapter;
	private final ListView listView;
	private final ImageView imageView;

    ChatUserAvatarListener(ChatUserListAdapter adapter, ListView listView, ImageView imageView) {
      this.adapter = adapter;
	  this.listView = listView;
	  this.imageView = imageView;
 	}

	@Override
	public void onComplete(ImageInfo info, Bitmap bitmap) {
		int first = this.listView.getFirstVisiblePosition();
        // With rows 3 to 8 visible, last becomes 9, and the test below accepts positions 2 through
        // 9.
        int last = 1 + this.listView.getLastVisiblePosition();
        int pos = info.getPosition();
        // Only apply the bitmap if the row is still near the visible range and still shows this URL
        if ((pos >= first - 1) && (pos <= last))
        {
          if (this.imageView == null)
            return;
          if (this.imageView.getTag() == null)
            return;
          String tagUrl = (String)this.imageView.getTag();
          if (tagUrl.equals(info.getImageUrl()))
            this.imageView.setImageBitmap(bitmap);
        }
	}

}

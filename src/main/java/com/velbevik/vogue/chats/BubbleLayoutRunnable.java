/*
 * Carries a target size and a view type so the layout change can run later as one posted task.
 */
package com.velbevik.vogue.chats;

import android.graphics.Point;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velbevik.vogue.R;

/**
 * Sizes an image view on the UI side and sets the received-bubble background for TYPE_RECEIVED.
 */
class BubbleLayoutRunnable
  implements Runnable
{
  final ChatAdapter adapter;
  private final Point size;
  private final ImageView imageView;
  private final int viewType;

  BubbleLayoutRunnable(ChatAdapter adapter, Point size, ImageView imageView, int viewType)
  {
    this.adapter = adapter;
    this.size = size;
    this.imageView = imageView;
    this.viewType = viewType;
  }

  @Override
  public void run()
  {
    // size.x becomes the width and size.y the height. New RelativeLayout params carry no alignment
    // rules, so any rules set on the view before are dropped.
    this.imageView.setLayoutParams(new RelativeLayout.LayoutParams(this.size.x, this.size.y));
    // Images of any other view type keep the background they already had.
    if (this.viewType == ChatAdapter.ViewType.TYPE_RECEIVED)
      this.imageView.setBackgroundResource(R.drawable.chat_receive_bg);
  }
}

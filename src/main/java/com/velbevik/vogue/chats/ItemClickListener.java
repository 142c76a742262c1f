/*
 * Reports a tap on a sent message row to the adapter's listener. It passes the position fixed at
 * construction and the holder's audio layout; without a listener the tap is ignored.
 */
package com.velbevik.vogue.chats;

import android.view.View;

class ItemClickListener
  implements View.OnClickListener
{
  final ChatAdapter adapter;
  private final int position;
  private final ChatAdapter.SentViewHolder holder;

  ItemClickListener(ChatAdapter adapter, int position, ChatAdapter.SentViewHolder holder)
  {
    this.adapter = adapter;
    this.position = position;
    this.holder = holder;
  }

  @Override
  public void onClick(View v)
  {
    if (this.adapter.adapterClickListener != null)
      this.adapter.adapterClickListener.onItemContentClick(this.position, this.holder.audioLayout);
  }
}

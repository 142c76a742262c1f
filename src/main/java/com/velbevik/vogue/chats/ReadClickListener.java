/*
 * Marks a received audio message as read when it is tapped. It saves the state in the background,
 * hides the new-audio marker, updates the message in memory and then forwards the tap to the
 * adapter's listener.
 */
package com.velbevik.vogue.chats;

import android.view.View;

import com.velbevik.vogue.data.ChatMsgInfo;

class ReadClickListener
  implements View.OnClickListener
{
  final ChatAdapter adapter;
  private final ChatAdapter.ReceivedViewHolder holder;
  private final ChatMsgInfo chatMsgInfo;
  private final int position;

  ReadClickListener(ChatAdapter adapter, ChatAdapter.ReceivedViewHolder holder, ChatMsgInfo chatMsgInfo, int position)
  {
    this.adapter = adapter;
    this.holder = holder;
    this.chatMsgInfo = chatMsgInfo;
    this.position = position;
  }

  @Override
  public void onClick(View v)
  {
    // The read state is stored even when no listener is registered.
    new ReadStatusThread(this, this.chatMsgInfo).start();
    this.holder.newAudio.setVisibility(View.GONE);
    this.chatMsgInfo.setRead(true);
    if (this.adapter.adapterClickListener != null)
      this.adapter.adapterClickListener.onItemContentClick(this.position, this.holder.audioLayout);
  }
}

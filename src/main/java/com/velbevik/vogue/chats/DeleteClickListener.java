/*
 * Asks the adapter's listener to delete the bound message, named only by its message id. With no
 * listener registered, the tap does nothing.
 */
package com.velbevik.vogue.chats;

import android.view.View;

import com.velbevik.vogue.data.ChatMsgInfo;

class DeleteClickListener
  implements View.OnClickListener
{
  final ChatAdapter adapter;
  private final ChatMsgInfo chatMsgInfo;

  DeleteClickListener(ChatAdapter adapter, ChatMsgInfo chatMsgInfo)
  {
    this.adapter = adapter;
    this.chatMsgInfo = chatMsgInfo;
  }

  @Override
  public void onClick(View v)
  {
    if (this.adapter.adapterClickListener != null)
      this.adapter.adapterClickListener.onDeleteClick(this.chatMsgInfo.getMsgid());
  }
}

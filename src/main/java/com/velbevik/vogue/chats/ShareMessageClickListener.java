/*
 * Passes a one-item list holding the message text to the listener's image click handler, opening
 * it at index 0.
 */
package com.velbevik.vogue.chats;

import android.view.View;

import com.velbevik.vogue.data.ChatMsgInfo;

import java.util.ArrayList;
import java.util.List;

class ShareMessageClickListener
  implements View.OnClickListener
{
  final ChatAdapter adapter;
  private final ChatMsgInfo chatMsgInfo;

  ShareMessageClickListener(ChatAdapter adapter, ChatMsgInfo chatMsgInfo)
  {
    this.adapter = adapter;
    this.chatMsgInfo = chatMsgInfo;
  }

  @Override
  public void onClick(View v)
  {
    // The list is built even without a listener, but it is only filled and sent when one is
    // registered.
    List<String> urls = new ArrayList<>();
    if (this.adapter.adapterClickListener != null)
    {
      urls.add(this.chatMsgInfo.getMsg());
      this.adapter.adapterClickListener.onImageClick(urls, 0);
    }
  }
}

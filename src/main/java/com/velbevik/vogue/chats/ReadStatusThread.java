/*
 * Writes the read flag for one message id on a separate thread, through the content resolver of
 * the adapter's context, which it reaches via the click listener that starts it.
 */
package com.velbevik.vogue.chats;

import com.velbevik.vogue.data.ChatMsgInfo;
import com.velbevik.vogue.database.ChatDataHelper;

class ReadStatusThread extends Thread
{
  final ReadClickListener parent;
  private final ChatMsgInfo chatMsgInfo;

  ReadStatusThread(ReadClickListener parent, ChatMsgInfo chatMsgInfo)
  {
    this.parent = parent;
    this.chatMsgInfo = chatMsgInfo;
  }

  @Override
  public void run()
  {
    ChatDataHelper.updateMessageReadState(this.parent.adapter.context.getContentResolver(), this.chatMsgInfo.getMsgid(), true);
  }
}

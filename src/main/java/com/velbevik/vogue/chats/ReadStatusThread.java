package com.velbevik.vogue.chats;

import com.velbevik.vogue.data.ChatMsgInfo;
import com.velbevik.vogue.database.ChatDataHelper;

/**
 * Writes the read flag for one message to the database, off the UI thread.
 */
class ReadStatusThread extends Thread
{
  final ReadClickListener parent;
  private final ChatMsgInfo chatMsgInfo;

  ReadStatusThread(ReadClickListener paramReadClickListener, ChatMsgInfo paramChatMsgInfo)
  {
    this.parent = paramReadClickListener;
    this.chatMsgInfo = paramChatMsgInfo;
  }

  @Override
  public void run()
  {
    // Reaches the context through the listener's adapter.
    ChatDataHelper.updateMessageReadState(this.parent.adapter.context.getContentResolver(), this.chatMsgInfo.getMsgid(), true);
  }
}

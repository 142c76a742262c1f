/*
 * Writes one chat message through the content resolver of the socket config's context on a new
 * thread, which keeps the database work off the caller's thread.
 */
package com.velbevik.vogue.chats;

import com.velbevik.vogue.data.ChatMsgInfo;
import com.velbevik.vogue.database.ChatDataHelper;

class ChatMessageSaveThread extends Thread
{
  final SocketConfig config;
  private final ChatMsgInfo chatMsgInfo;

  ChatMessageSaveThread(SocketConfig config, ChatMsgInfo chatMsgInfo)
  {
    this.config = config;
    this.chatMsgInfo = chatMsgInfo;
  }

  @Override
  public void run()
  {
    ChatDataHelper.saveChatMessage(this.config.context.getContentResolver(), this.chatMsgInfo);
  }
}

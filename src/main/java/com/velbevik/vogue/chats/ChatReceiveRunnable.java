package com.velbevik.vogue.chats;

import com.velbevik.vogue.data.ChatMsgInfo;

/**
 * Shows a received message in the conversation, on the thread that runs it.
 */
class ChatReceiveRunnable implements Runnable {
      final ChatActivity activity;
      private final ChatMsgInfo message;
      private final String targetId;

      ChatReceiveRunnable(ChatActivity activity, ChatMsgInfo message, String targetId) {
         this.activity = activity;
         this.message = message;
         this.targetId = targetId;
      }

      @Override
      public void run() {
         activity.showReceivedMessage(message, targetId);
      }
   }

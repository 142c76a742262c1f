/*
 * Sends one chat message to the activity's targetId through its socketConfig; targetId is read
 * when the task runs, not when it is constructed.
 */
package com.velbevik.vogue.chats;

import com.velbevik.vogue.data.ChatMsgInfo;

class ChatAddMessageRunnable implements Runnable {
      final ChatActivity activity;
      private final ChatMsgInfo message;
      
      ChatAddMessageRunnable(ChatActivity activity, ChatMsgInfo message) {
         this.activity = activity;
         this.message = message;
      }
      
      @Override
      public void run() {
         activity.socketConfig.sendMessage(activity.targetId, this.message);
      }
   }

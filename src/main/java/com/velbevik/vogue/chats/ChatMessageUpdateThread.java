/*
 * Marks one message as read in storage on a background thread, keyed by its msgid, so the database
 * write stays off the caller's thread.
 */
package com.velbevik.vogue.chats;

import com.velbevik.vogue.data.ChatMsgInfo;
import com.velbevik.vogue.database.ChatDataHelper;

class ChatMessageUpdateThread extends Thread {
      final ChatActivity activity;
      
      ChatMessageUpdateThread(final ChatActivity activity, final ChatMsgInfo msgInfo) {
         this.activity = activity;
         this.message = msgInfo;
      }
      private final ChatMsgInfo message;
      @Override
      public void run() {
         ChatDataHelper.updateMessageReadState(activity.getContentResolver(), message.getMsgid(), true);
      }
   }

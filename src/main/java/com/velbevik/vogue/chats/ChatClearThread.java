/*
 * On a background thread, sets the stored message content for the given id to "0" through
 * ChatDataHelper, then calls refreshMessageList(false) on the activity.
 */
package com.velbevik.vogue.chats;

import com.velbevik.vogue.database.ChatDataHelper;

class ChatClearThread extends Thread {
      final ChatActivity activity;
      
      ChatClearThread(final ChatActivity activity, String content) {
         this.activity = activity;
         this.userId = content;
      }
      private final String userId;
      @Override
      public void run() {
         ChatDataHelper.updateMessageContent(activity.getContentResolver(), userId, "0");
         activity.refreshMessageList(false);
      }
   }

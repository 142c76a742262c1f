package com.velbevik.vogue.chats;

/**
 * Reloads the newest page of the conversation from the store, on the thread that runs it.
 */
class ChatReloadRunnable implements Runnable {
      final ChatActivity activity;

      ChatReloadRunnable(ChatActivity activity) {
         this.activity = activity;
      }

      @Override
      public void run() {
         activity.loadMessages(0l);
      }
   }

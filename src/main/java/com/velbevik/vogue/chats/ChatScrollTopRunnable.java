/*
 * Scrolls the chat list back to its first item by selecting index 0 when run.
 */
package com.velbevik.vogue.chats;

class ChatScrollTopRunnable implements Runnable {
      final ChatActivity activity;
      
      ChatScrollTopRunnable(ChatActivity activity) {
         this.activity = activity;
      }
      
      @Override
      public void run() {
         activity.listView.getRefreshableView().setSelection(0);
      }
   }

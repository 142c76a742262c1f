/*
 * Selects the last message in the list, index size − 1, so with 12 messages it selects index 11.
 */
package com.velbevik.vogue.chats;

class ChatScrollBottomRunnable implements Runnable {
      final ChatActivity activity;
      
      ChatScrollBottomRunnable(ChatActivity activity) {
         this.activity = activity;
      }
      
      @Override
      public void run() {
         activity.listView.getRefreshableView().setSelection(activity.messages.size() - 1);
      }
   }

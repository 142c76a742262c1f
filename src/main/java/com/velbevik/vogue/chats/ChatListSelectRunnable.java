/*
 * Selects the item at index count − 1 in the chat list, so a count of 10 selects the tenth item,
 * index 9.
 */
package com.velbevik.vogue.chats;

class ChatListSelectRunnable implements Runnable {
      final ChatActivity activity;
      private final int count;

      ChatListSelectRunnable(ChatActivity activity, int count) {
         this.activity = activity;
         this.count = count;
      }
      
      @Override
      public void run() {
         activity.listView.getRefreshableView().setSelection(this.count - 1);
      }
   }

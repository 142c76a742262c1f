package com.velbevik.vogue.chats;

import android.widget.ListView;

/**
 * Jumps the list to its first row, position 0, without scrolling animation.
 */
class ChatScrollTopRunnable implements Runnable {
      final ChatActivity activity;
      
      ChatScrollTopRunnable(ChatActivity activity) {
         this.activity = activity;
      }
      
      @Override
      public void run() {
         ((ListView) activity.listView.getRefreshableView()).setSelection(0);
      }
   }

package com.velbevik.vogue.chats;

import android.widget.ListView;

class ChatScrollBottomRunnable implements Runnable {
      final ChatActivity activity;
      
      ChatScrollBottomRunnable(ChatActivity activity) {
         this.activity = activity;
      }
      
      /**
       * Selects the last message. An empty list gives position -1.
       */
      @Override
      public void run() {
         ((ListView) activity.listView.getRefreshableView()).setSelection(activity.messages.size() - 1);
      }
   }

/*
 * Ends the pull-to-refresh state of the chat list, calling onRefreshComplete only while a refresh
 * is actually in progress.
 */
package com.velbevik.vogue.chats;

class ChatRefreshRunnable implements Runnable {
      final ChatActivity activity;
      
      ChatRefreshRunnable(ChatActivity activity) {
         this.activity = activity;
      }
      
      @Override
      public void run() {
         if (activity.listView.isRefreshing()) {
            activity.listView.onRefreshComplete();
         }
      }
   }

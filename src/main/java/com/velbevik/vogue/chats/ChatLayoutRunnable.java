/*
 * Posted by ChatLayoutListener; scrolls the chat list to the bottom, reaching the activity through
 * that listener.
 */
package com.velbevik.vogue.chats;

class ChatLayoutRunnable implements Runnable {
      final ChatLayoutListener listener;
      
      ChatLayoutRunnable(ChatLayoutListener listener) {
         this.listener = listener;
      }
      
      @Override
      public void run() {
         listener.activity.scrollToBottom();
      }
   }

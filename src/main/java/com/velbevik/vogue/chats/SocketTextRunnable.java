package com.velbevik.vogue.chats;

/**
 * Defers config.getUserProfile(msgId) to whichever thread runs this runnable.
 */
class SocketTextRunnable implements Runnable {
      final SocketConfig config;
      private final String msgId;
      
      SocketTextRunnable(SocketConfig config, String msgId) {
         this.config = config;
         this.msgId = msgId;
      }
      
      @Override
      public void run() {
         config.getUserProfile(this.msgId);
      }
   }

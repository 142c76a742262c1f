package com.velbevik.vogue.chats;

import java.util.List;

/**
 * Defers config.getUserProfileList for the given list to whichever thread runs it.
 */
class SocketListRunnable implements Runnable {
      final SocketConfig config;
      private final List msgList;
      
      SocketListRunnable(SocketConfig config, List msgList) {
         this.config = config;
         this.msgList = msgList;
      }

      @Override
      public void run() {
         config.getUserProfileList(this.msgList);
      }
   }

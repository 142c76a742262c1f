package com.velbevik.vogue.chats;

import com.velbevik.vogue.database.ChatDataHelper;

/**
 * Passes targetId and mode unchanged to updateMessageSendState, on this thread rather than the
 * caller's.
 */
class ChatDeleteThread extends Thread {
      final SocketConfig mConfig;
      private final String targetId;
      private final int mode;
      
      ChatDeleteThread(SocketConfig config, String content, int mode) {
         this.mConfig = config;
         this.targetId = content;
         this.mode = mode;
      }
      
      @Override
      public void run() {
         ChatDataHelper.updateMessageSendState(mConfig.context.getContentResolver(), this.targetId, this.mode);
      }
   }

package com.velbevik.vogue.chats;

import com.velbevik.vogue.database.ChatDataHelper;

/**
 * Passes msgId and status unchanged to updateMessageSendState, on this thread rather than the
 * caller's.
 */
class MessageStatusUpdateThread extends Thread {
      final SocketConfig mConfig;
      private final String msgId;
      private final int status;
      
      MessageStatusUpdateThread(SocketConfig config, String msgId, int status) {
         this.mConfig = config;
         this.msgId = msgId;
         this.status = status;
      }
      
      @Override
      public void run() {
         ChatDataHelper.updateMessageSendState(mConfig.context.getContentResolver(), this.msgId, this.status);
      }
   }

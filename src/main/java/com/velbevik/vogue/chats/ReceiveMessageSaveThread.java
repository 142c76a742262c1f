/*
 * Stores one received message and tells the listener the message, its target id and whether the
 * save succeeded. It then calls notifyDone with receive_onlinemsg and the message id.
 */
package com.velbevik.vogue.chats;

import com.velbevik.vogue.data.ChatMsgInfo;
import com.velbevik.vogue.data.SocketReceiveRes;
import com.velbevik.vogue.database.ChatDataHelper;

class ReceiveMessageSaveThread extends Thread {
   final ReceiveMessageEventHandler receiver;

   ReceiveMessageSaveThread(ReceiveMessageEventHandler receiver, final ChatMsgInfo msgInfo,
         final SocketReceiveRes response) {
      this.receiver = receiver;
      this.message = msgInfo;
      this.response = response;
   }

   private final SocketReceiveRes response;
   private final ChatMsgInfo message;

   @Override
   public void run() {
      boolean success = ChatDataHelper.saveChatMessage(receiver.config.context.getContentResolver(),
            message);
      if (receiver.config.callbackListener != null) {
         receiver.config.callbackListener.onMessageReceived(message, message.getTargetId(), success);
      }
      // Runs even when the save failed or no listener is set, and takes the id from the response
      // rather than from the message.
      receiver.config.notifyDone("receive_onlinemsg", response.getMid());
   }
}

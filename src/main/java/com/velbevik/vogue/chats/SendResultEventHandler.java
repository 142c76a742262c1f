/*
 * Applies the server's reply for a sent message, keyed by its mid. Codes 1 and 0 lead to
 * onMessageSent and status 101; -213 and every other code lead to onMessageSendFailed and status
 * 102. Listener calls happen only when a listener is set, but the status update always runs.
 */
package com.velbevik.vogue.chats;

import android.widget.Toast;

import com.magnux.iobahn.SocketIO;
import com.velbevik.vogue.data.SocketSendRes;

class SendResultEventHandler implements SocketIO.EventHandler {
   final SocketConfig config;

   SendResultEventHandler(SocketConfig config) {
      this.config = config;
   }

   @Override
   public void onEvent(Object data) {
      SocketSendRes response = (SocketSendRes) data;
      response.URLDecode();
      if (response.getCode() == 1 || response.getCode() == 0) {
         if (config.callbackListener != null) {
            config.callbackListener.onMessageSent(response.getMid());
            config.callbackListener.onSessionReset();
         }
         config.updateMessageStatus(response.getMid(), 101);
      } else if (response.getCode() == -213) {
         if (config.callbackListener != null) {
            config.callbackListener.onAccessChecked(response.getMsg());
            config.callbackListener.onMessageSendFailed(response.getMid());
         }
         config.updateMessageStatus(response.getMid(), 102);
      } else {
         if (config.callbackListener != null) {
            config.callbackListener.onSessionReset();
            config.callbackListener.onMessageSendFailed(response.getMid());
         }
         Toast.makeText(config.context, response.getMsg(), Toast.LENGTH_SHORT).show();
         config.updateMessageStatus(response.getMid(), 102);
      }
   }
}

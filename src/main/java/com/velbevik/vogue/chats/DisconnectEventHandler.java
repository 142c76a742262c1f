/*
 * Handles the server's disconnect notice: only when the code is 1 and a callback listener is set
 * is the server's message passed to onAccessChecked; other codes are ignored.
 */
package com.velbevik.vogue.chats;

import com.magnux.iobahn.SocketIO;
import com.velbevik.vogue.data.NotifyDisconnectRes;

class DisconnectEventHandler implements SocketIO.EventHandler {
   final SocketConfig config;

   DisconnectEventHandler(SocketConfig config) {
      this.config = config;
   }

   @Override
   public void onEvent(Object data) {
      NotifyDisconnectRes response = (NotifyDisconnectRes) data;
      if (response.getCode() == 1) {
         if (config.callbackListener != null) {
            config.callbackListener.onAccessChecked(response.getMsg());
         }
      }
   }
}

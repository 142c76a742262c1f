/*
 * Shows the server's message as a short toast through config.context, and skips a null response, a
 * null message or an empty message.
 */
package com.velbevik.vogue.chats;

import android.widget.Toast;

import com.magnux.iobahn.SocketIO;
import com.velbevik.vogue.data.NotifyDoneRes;

class NotifyToastEventHandler implements SocketIO.EventHandler {
   final SocketConfig config;

   NotifyToastEventHandler(SocketConfig config) {
      this.config = config;
   }

   @Override
   public void onEvent(Object data) {
      NotifyDoneRes response = (NotifyDoneRes) data;
      // The checks short-circuit in order, so a null response never reaches getMsg().
      if (response != null && response.getMsg() != null && !response.getMsg().isEmpty()) {
         Toast.makeText(config.context, response.getMsg(), Toast.LENGTH_SHORT).show();
      }
   }
}

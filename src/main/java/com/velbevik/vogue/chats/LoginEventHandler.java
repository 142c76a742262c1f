/*
 * Handles the login reply after URL-decoding it. Code 1 marks the config logged in and calls
 * notifyConnectState(false); any other code marks it logged out and, if a listener is set, passes
 * the server's message to onAccessChecked.
 */
package com.velbevik.vogue.chats;

import com.magnux.iobahn.SocketIO;
import com.velbevik.vogue.data.SocketLoginRes;

class LoginEventHandler implements SocketIO.EventHandler {
   final SocketConfig config;

   LoginEventHandler(SocketConfig config) {
      this.config = config;
   }

   @Override
   public void onEvent(Object data) {
      SocketLoginRes response = (SocketLoginRes) data;
      response.URLDecode();
      if (response.getCode() == 1) {
         config.loggedIn = true;
         config.notifyConnectState(false);
      } else {
         config.loggedIn = false;
         if (config.callbackListener != null) {
            config.callbackListener.onAccessChecked(response.getMsg());
         }
      }
   }
}

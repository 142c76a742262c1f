/*
 * Reacts to the socket opening and closing. On open it sets connectState to 1 and logs in; on
 * close it reports the code, resets the connection and then calls notifyConnectState(true).
 */
package com.velbevik.vogue.chats;

import com.magnux.iobahn.SocketIO;
import com.velbevik.vogue.utils.LogUtils;

class SocketConnectionHandler implements SocketIO.ConnectionHandler {
   final SocketConfig config;

   SocketConnectionHandler(SocketConfig config) {
      this.config = config;
   }

   @Override
   public void onOpen() {
      config.connectState = 1;
      config.login();
      LogUtils.debug("socket config", "--------- 151 on open mConnectState = " + config.connectState);
   }

   @Override
   public void onClose(int code, String reason) {
      
      // reportConnectError runs before resetConnection, and the connectState in the log below is
      // the value after the reset.
      config.reportConnectError(code);
      config.resetConnection();
      
      LogUtils.debug("socket config", "--------- 157 on close mConnectState = " + config.connectState + " reason = "
            + reason + " code = " + code);
      
      config.notifyConnectState(true);
   }
}

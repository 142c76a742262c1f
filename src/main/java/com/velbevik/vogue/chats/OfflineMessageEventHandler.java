/*
 * URL-decodes an offline-message batch, then saves it on a new thread through
 * OfflineMessageSaveRunnable, so this callback returns without waiting for the database.
 */
package com.velbevik.vogue.chats;

import com.magnux.iobahn.SocketIO;
import com.velbevik.vogue.data.OffLineMessageRes;

class OfflineMessageEventHandler implements SocketIO.EventHandler {
   final SocketConfig config;

   OfflineMessageEventHandler(SocketConfig config) {
      this.config = config;
   }

   @Override
   public void onEvent(Object data) {
      OffLineMessageRes response = (OffLineMessageRes) data;
      response.URLDecode();
      Thread thread = new Thread(new OfflineMessageSaveRunnable(this, response));
      thread.start();
   }
}

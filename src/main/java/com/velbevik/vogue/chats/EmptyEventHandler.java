/*
 * Accepts an event and ignores its data; the config it holds is never used here.
 */
package com.velbevik.vogue.chats;

import com.magnux.iobahn.SocketIO;

class EmptyEventHandler implements SocketIO.EventHandler {
   final SocketConfig config;

   EmptyEventHandler(SocketConfig config) {
      this.config = config;
   }

   @Override
   public void onEvent(Object data) {}
}

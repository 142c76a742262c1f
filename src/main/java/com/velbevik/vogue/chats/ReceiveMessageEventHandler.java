/*
 * Turns one live chat message from the socket into a ChatMsgInfo and hands it to
 * ReceiveMessageSaveThread for storage. The response is URL-decoded first, its fields are copied
 * over, and the message starts unread.
 */
package com.velbevik.vogue.chats;

import com.magnux.iobahn.SocketIO;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.data.ChatMsgInfo;
import com.velbevik.vogue.data.SocketReceiveRes;

class ReceiveMessageEventHandler implements SocketIO.EventHandler {
   final SocketConfig config;

   ReceiveMessageEventHandler(SocketConfig config) {
      this.config = config;
   }

   @Override
   public void onEvent(Object data) {
      SocketReceiveRes response = (SocketReceiveRes) data;
      response.URLDecode();
      ChatMsgInfo msgInfo = new ChatMsgInfo();
      msgInfo.setMsg(response.getMsg());
      msgInfo.setTimestamp(response.getTime());
      // The target is the sender and the owner is the current user.
      msgInfo.setDirection(ChatAdapter.ViewType.TYPE_RECEIVED);
      msgInfo.setTargetId(response.getUserid()); // 交流对象id
      msgInfo.setUserId(UserConfig.getInstance().getUserId()); // 当前用户id
      msgInfo.setMsgid(response.getMid());
      msgInfo.setMsgType(response.getType());
      msgInfo.setSubId(response.getSubid());
      msgInfo.setW(response.getW());
      msgInfo.setH(response.getH());
      msgInfo.setRead(false);
      
      // 【客服】如果存在subid，说明是客服的消息，则无需管userid，这里统一划归至客服默认id 000000
      if (response.getSubid() != null && response.getSubid().length() != 0) {
         msgInfo.setTargetId("000000");
      }
      // Saving runs on a new thread, and the listener is notified from that thread, not from this
      // callback.
      new ReceiveMessageSaveThread(this, msgInfo, response).start();
   }
}

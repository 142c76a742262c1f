package com.velbevik.vogue.chats;

import android.os.Handler;
import android.os.Message;

import com.velbevik.vogue.data.ChatMsgInfo;

/**
 * Runs socket events on the handler's thread: MSG_SEND dispatches a message, MSG_DISCONNECT
 * disconnects.
 */
class SocketMessageHandler extends Handler
{
  final SocketConfig config;

  SocketMessageHandler(SocketConfig config)
  {
    this.config = config;
  }

  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case SocketConfig.MSG_SEND:
      // obj must be a ChatMsgInfo, or the cast throws.
      this.config.dispatchMessage((ChatMsgInfo)msg.obj);
      break;
    case SocketConfig.MSG_DISCONNECT:
      this.config.disconnect();
      break;
    // Other codes are ignored.
    default:
      break;
    }
  }
}

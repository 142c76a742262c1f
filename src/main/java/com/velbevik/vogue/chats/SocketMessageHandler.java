package com.velbevik.vogue.chats;

import android.os.Handler;
import android.os.Message;

import com.velbevik.vogue.data.ChatMsgInfo;

/**
 * Runs socket events on the handler's thread: 0 dispatches a message, 1 disconnects.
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
    case 0:
      // obj must be a ChatMsgInfo, or the cast throws.
      this.config.dispatchMessage((ChatMsgInfo)msg.obj);
      break;
    case 1:
      this.config.disconnect();
      break;
    // Other codes are ignored.
    default:
      break;
    }
  }
}

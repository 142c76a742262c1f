package com.velbevik.vogue.chats;

import com.magnux.iobahn.SocketIO;
import com.velbevik.vogue.data.SocketAccessUserProfileRes;

/**
 * Socket event handler whose only effect is the cast; another payload type throws.
 */
class AccessUserProfileEventHandler
  implements SocketIO.EventHandler
{
  final SocketConfig config;

  AccessUserProfileEventHandler(SocketConfig config)
  {
    this.config = config;
  }

  @Override
  public void onEvent(Object data)
  {
    // The response is only cast; nothing is done with it
    SocketAccessUserProfileRes res = (SocketAccessUserProfileRes)data;
  }
}

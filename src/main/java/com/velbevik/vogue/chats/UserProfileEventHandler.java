/*
 * Takes a user-profile socket response and, when it has code 1 and a user, saves that user on a
 * background thread. Any other response is ignored.
 */
package com.velbevik.vogue.chats;

import com.magnux.iobahn.SocketIO;
import com.velbevik.vogue.data.AuthorInfo;
import com.velbevik.vogue.data.GetUserProfileRes;

class UserProfileEventHandler
  implements SocketIO.EventHandler
{
  final SocketConfig config;

  UserProfileEventHandler(SocketConfig config)
  {
    this.config = config;
  }

  @Override
  public void onEvent(Object data)
  {
    GetUserProfileRes res = (GetUserProfileRes)data;
    AuthorInfo author = res != null ? res.getUser() : null;
    if ((author != null) && (res != null) && (res.getCode() == 1))
      new UserProfileSaveThread(this, author, res).start();
  }
}

/*
 * Takes a socket response listing user profiles. When the code is 1 and the list has entries, it
 * starts a thread that saves them and then notifies the callback listener.
 */
package com.velbevik.vogue.chats;

import com.magnux.iobahn.SocketIO;
import com.velbevik.vogue.data.AuthorInfo;
import com.velbevik.vogue.data.GetUserProfileListRes;

import java.util.List;

class UserProfileListEventHandler
  implements SocketIO.EventHandler
{
  final SocketConfig config;

  UserProfileListEventHandler(SocketConfig config)
  {
    this.config = config;
  }

  @Override
  public void onEvent(Object data)
  {
    GetUserProfileListRes res = (GetUserProfileListRes)data;
    if ((res != null) && (res.getCode() == 1))
    {
      List<AuthorInfo> authors = res.getList();
      // An empty or null list starts no thread, so onLoggedIn is never called.
      if ((authors != null) && (!authors.isEmpty()))
        new UserProfileListSaveThread(this, authors).start();
    }
  }
}

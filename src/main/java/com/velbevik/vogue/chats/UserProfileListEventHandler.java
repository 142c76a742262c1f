package com.velbevik.vogue.chats;

import com.magnux.iobahn.SocketIO;
import com.velbevik.vogue.data.AuthorInfo;
import com.velbevik.vogue.data.GetUserProfileListRes;

import java.util.List;

/**
 * Saves a list of profiles from a socket response when its code is 1.
 */
class UserProfileListEventHandler
  implements SocketIO.EventHandler
{
  final SocketConfig config;

  UserProfileListEventHandler(SocketConfig paramSocketConfig)
  {
    this.config = paramSocketConfig;
  }

  @Override
  public void onEvent(Object paramObject)
  {
    GetUserProfileListRes localGetUserProfileListRes = (GetUserProfileListRes)paramObject;
    // A null response or another code is dropped without notice.
    if ((localGetUserProfileListRes != null) && (localGetUserProfileListRes.getCode() == 1))
    {
      List<AuthorInfo> localList = localGetUserProfileListRes.getList();
      // An empty or null list starts no thread, so onLoggedIn is never called.
      if ((localList != null) && (!localList.isEmpty()))
        new UserProfileListSaveThread(this, localList).start();
    }
  }
}

package com.velbevik.vogue.chats;

import com.magnux.iobahn.SocketIO;
import com.velbevik.vogue.data.AuthorInfo;
import com.velbevik.vogue.data.GetUserProfileRes;

/**
 * Saves a single user profile from a socket response when its code is 1.
 */
class UserProfileEventHandler
  implements SocketIO.EventHandler
{
  final SocketConfig config;

  UserProfileEventHandler(SocketConfig paramSocketConfig)
  {
    this.config = paramSocketConfig;
  }

  @Override
  public void onEvent(Object paramObject)
  {
    // A payload of another type throws here; null passes through.
    GetUserProfileRes localGetUserProfileRes = (GetUserProfileRes)paramObject;
    AuthorInfo localAuthorInfo = localGetUserProfileRes != null ? localGetUserProfileRes.getUser() : null;
    // Only code 1 with a user present starts a save, and the save runs on its own thread.
    if ((localAuthorInfo != null) && (localGetUserProfileRes != null) && (localGetUserProfileRes.getCode() == 1))
      new UserProfileSaveThread(this, localAuthorInfo, localGetUserProfileRes).start();
  }
}

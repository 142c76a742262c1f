/*
 * Saves one author's nickname and icon as a chat list target for the current user on a background
 * thread, then passes the response's user to the callback listener.
 */
package com.velbevik.vogue.chats;

import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.data.AuthorInfo;
import com.velbevik.vogue.data.GetUserProfileRes;
import com.velbevik.vogue.database.ChatDataHelper;

class UserProfileSaveThread extends Thread
{
  final UserProfileEventHandler parent;
  private final AuthorInfo author;
  private final GetUserProfileRes profileRes;

  UserProfileSaveThread(UserProfileEventHandler parent, AuthorInfo author, GetUserProfileRes profileRes)
  {
    this.parent = parent;
    this.author = author;
    this.profileRes = profileRes;
  }

  @Override
  public void run()
  {
    ChatDataHelper.updateChatListTarget(this.parent.config.context.getContentResolver(), UserConfig.getInstance().getUserId(), this.author.getUserid(), this.author.getNickname(), this.author.getIcon());
    // The listener gets the same getUser result that the event handler required to be non-null
    // before starting this thread.
    if (this.parent.config.callbackListener != null)
      this.parent.config.callbackListener.onAuthorReceived(this.profileRes.getUser());
  }
}

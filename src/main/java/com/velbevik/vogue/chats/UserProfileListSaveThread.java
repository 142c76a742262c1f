/*
 * Updates the chat list target entry for each author in the list, keyed by the current user's id
 * and the author's id, then tells the callback listener the user is logged in.
 */
package com.velbevik.vogue.chats;

import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.data.AuthorInfo;
import com.velbevik.vogue.database.ChatDataHelper;

import java.util.List;

class UserProfileListSaveThread extends Thread
{
  final UserProfileListEventHandler parent;
  private final List authors;

  UserProfileListSaveThread(UserProfileListEventHandler parent, List authors)
  {
    this.parent = parent;
    this.authors = authors;
  }

  @Override
  public void run()
  {
    for (int i = 0; i < this.authors.size(); i++)
    {
      // Each element is cast to AuthorInfo, so the list must hold only that type.
      AuthorInfo author = (AuthorInfo)this.authors.get(i);
      ChatDataHelper.updateChatListTarget(this.parent.config.context.getContentResolver(), UserConfig.getInstance().getUserId(), author.getUserid(), author.getNickname(), author.getIcon());
    }
    if (this.parent.config.callbackListener != null)
      this.parent.config.callbackListener.onLoggedIn();
  }
}

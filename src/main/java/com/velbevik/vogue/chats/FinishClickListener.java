package com.velbevik.vogue.chats;

import android.view.View;

/**
 * Closes the chat list activity.
 */
class FinishClickListener
  implements View.OnClickListener
{
  final ChatListActivity activity;

  FinishClickListener(ChatListActivity paramChatListActivity)
  {
    this.activity = paramChatListActivity;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.finish();
  }
}

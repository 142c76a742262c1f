/*
 * Logs an "ask_chat" analytics event and switches the activity to tab 1 when the view is tapped.
 */
package com.velbevik.vogue.chats;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ChatClickListener
  implements View.OnClickListener
{
  final ChatListActivity activity;

  ChatClickListener(ChatListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    MobclickAgent.onEvent(this.activity, "ask_chat");
    this.activity.selectTab(1);
  }
}

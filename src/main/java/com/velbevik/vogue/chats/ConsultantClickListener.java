/*
 * Logs an "ask_consultant" analytics event and switches the activity to tab 0, the counterpart of
 * the chat tab handler.
 */
package com.velbevik.vogue.chats;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ConsultantClickListener
  implements View.OnClickListener
{
  final ChatListActivity activity;

  ConsultantClickListener(ChatListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    MobclickAgent.onEvent(this.activity, "ask_consultant");
    this.activity.selectTab(0);
  }
}

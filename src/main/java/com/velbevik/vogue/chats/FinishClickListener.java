/*
 * Closes the chat list activity through Activity.finish when the bound view is tapped.
 */
package com.velbevik.vogue.chats;

import android.view.View;

class FinishClickListener
  implements View.OnClickListener
{
  final ChatListActivity activity;

  FinishClickListener(ChatListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View v)
  {
    this.activity.finish();
  }
}

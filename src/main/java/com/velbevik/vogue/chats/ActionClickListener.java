package com.velbevik.vogue.chats;

import android.view.View;

/**
 * Forwards the action tap to the adapter listener.
 */
class ActionClickListener
  implements View.OnClickListener
{
  final ChatAdapter adapter;

  ActionClickListener(ChatAdapter paramChatAdapter)
  {
    this.adapter = paramChatAdapter;
  }

  @Override
  public void onClick(View paramView)
  {
    // Without a listener the tap does nothing.
    if (this.adapter.adapterClickListener != null)
      this.adapter.adapterClickListener.onLoadMore();
  }
}

/*
 * Forwards a tap to the adapter's click listener as a load-more request, and does nothing while no
 * listener is registered.
 */
package com.velbevik.vogue.chats;

import android.view.View;

class ActionClickListener
  implements View.OnClickListener
{
  final ChatAdapter adapter;

  ActionClickListener(ChatAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View v)
  {
    if (this.adapter.adapterClickListener != null)
      this.adapter.adapterClickListener.onLoadMore();
  }
}

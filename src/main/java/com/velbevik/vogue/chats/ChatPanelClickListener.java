/*
 * Hides the network tip bar through its animation when the panel is clicked, passing true to hide.
 */
package com.velbevik.vogue.chats;

import android.view.View;

class ChatPanelClickListener implements View.OnClickListener {
   final ChatActivity activity;

   ChatPanelClickListener(ChatActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.networkTipAnimation.hide(true);
   }
}

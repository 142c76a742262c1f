/*
 * Closes the chat screen by finishing the activity when the bound view is clicked.
 */
package com.velbevik.vogue.chats;

import android.view.View;

class ChatCloseClickListener implements View.OnClickListener {
   final ChatActivity activity;

   ChatCloseClickListener(ChatActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.finish();
   }
}

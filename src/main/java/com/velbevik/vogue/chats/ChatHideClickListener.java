/*
 * Closes the picture option panel on click, and skips the call while picOptionView is still null.
 */
package com.velbevik.vogue.chats;

import android.view.View;

class ChatHideClickListener implements View.OnClickListener {
   final ChatActivity activity;

   ChatHideClickListener(ChatActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      if (activity.picOptionView != null) {
         activity.hidePicOption();
      }
   }
}

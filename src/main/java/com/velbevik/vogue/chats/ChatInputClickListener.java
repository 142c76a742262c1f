/*
 * Opens the picture option panel on click; before that it lowers the emotion panel if it is
 * showing and hides the soft keyboard.
 */
package com.velbevik.vogue.chats;

import android.view.View;

class ChatInputClickListener implements View.OnClickListener {
   final ChatActivity activity;

   ChatInputClickListener(ChatActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      if (activity.emotionLayout.isShowing()) {
         activity.setChatCursor(false);
      }
      activity.hideKeyboard();
      activity.showPicOption();
   }
}

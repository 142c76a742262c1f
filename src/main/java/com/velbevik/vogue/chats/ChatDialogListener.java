/*
 * Reacts to the two dialog buttons: the right one asks the activity to resend a message, while the
 * left one does nothing.
 */
package com.velbevik.vogue.chats;

import com.velbevik.vogue.widgets.MyDialog;

class ChatDialogListener implements MyDialog.OnDialogListener {
      final ChatActivity activity;
      
      ChatDialogListener(ChatActivity activity) {
         this.activity = activity;
      }
      
      @Override
      public void onLeftClick() {
      }

      @Override
      public void onRightClick() {
         activity.resendMessage();
      }
   }

/*
 * Sends the typed text on click: logs the ask_words event through MobclickAgent, trims the input,
 * passes it to sendText with 0, then clears the box.
 */
package com.velbevik.vogue.chats;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ChatSendTextClickListener implements View.OnClickListener {
   final ChatActivity activity;

   ChatSendTextClickListener(ChatActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      MobclickAgent.onEvent(activity, "ask_words");

      String content = activity.editText.getText().toString().trim();
      activity.sendText(content, 0);
      activity.editText.setText("");
   }
}

/*
 * Handles the audio switch button: it resets the icon, swaps a visible record button back for the
 * text box, and sets the chat cursor to false if the emotion panel is showing and to true
 * otherwise.
 */
package com.velbevik.vogue.chats;

import android.view.View;

import com.velbevik.vogue.R;

class ChatAudioSwitchClickListener implements View.OnClickListener {
   final ChatActivity activity;

   ChatAudioSwitchClickListener(ChatActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.audioButton.setImageResource(R.drawable.chat_audio_icon);
      // 若正在显示语音输入ui,则关闭它的时候直接打开输入框
      if (activity.recordButton.isShown()) {
         activity.recordButton.setVisibility(View.GONE);
         activity.editText.setVisibility(View.VISIBLE);
      }
      // 如果表情界面正在显示，则往下压去
      if (activity.emotionLayout.isShowing()) {
         activity.setChatCursor(false);
      } else {
         activity.setChatCursor(true);
      }
   }
}

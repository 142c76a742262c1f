/*
 * Starts audio recording on a long press of the record button only while canRecord is true, and
 * clears that flag so a later long press does not start it again.
 */
package com.velbevik.vogue.chats;

import android.view.View;

class AudioLongClickListener implements View.OnLongClickListener {
      final AudioRecordButton button;

      AudioLongClickListener(AudioRecordButton button) {
         this.button = button;
      }

      @Override
      public boolean onLongClick(View v) {
         if (button.canRecord) {
            button.canRecord = false;
            button.recordStarted = true;
            button.audioManager.startRecording();
            // Returning false leaves the long press unconsumed, so a click can still follow it.
            return false;
         }
         return true; // OnLongClick的此处return true是代表本长按事件在false消除之前，后边不会有
         // Click事件
      }
   }

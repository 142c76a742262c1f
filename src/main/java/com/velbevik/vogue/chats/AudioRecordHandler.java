/*
 * Runs the record button's UI steps on the handler's thread, one step per message code. The steps
 * are: show the dialog and start recordTask on a new thread, refresh the volume, dismiss, show a
 * countdown, or show the too-short notice.
 */
package com.velbevik.vogue.chats;

import android.os.Handler;
import android.os.Message;

class AudioRecordHandler extends Handler {
   final AudioRecordButton button;

   AudioRecordHandler(AudioRecordButton button) {
      this.button = button;
   }

   @Override
   public void handleMessage(Message msg) {
      switch (msg.what) {
      case AudioRecordButton.MSG_RECORD_START:
         button.dialogManager.show();
         button.timing = true;
         // timing is set before start(), so the new thread running recordTask is guaranteed to see
         // it as true.
         new Thread(button.recordTask).start();
         break;

      case AudioRecordButton.MSG_VOLUME_CHANGED:
         button.dialogManager
               .updateVolume(button.audioManager.getVolumeLevel(7));
         break;

      case AudioRecordButton.MSG_DISMISS_CANCEL:
         button.dialogManager.dismiss();
         break;

      case 275:
         // recordTime is narrowed to int before it reaches the countdown display.
         button.dialogManager
               .showCountDown((int) button.recordTime);
         break;

      case AudioRecordButton.MSG_TOO_SHORT_DISMISS:
         button.dialogManager.showTooShort();
         // The too-short notice stays for 1300 ms, then MSG_DISMISS_CANCEL dismisses the dialog.
         button.handler.sendEmptyMessageDelayed(AudioRecordButton.MSG_DISMISS_CANCEL, 1300L);
         break;
      default:
         break;
      }
   }
}

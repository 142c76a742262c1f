package com.velbevik.vogue.chats;

import android.os.Handler;
import android.os.Message;

/**
 * Bound to the Looper of the thread that created it, so every case runs there.
 */
class AudioRecordHandler extends Handler {
   final AudioRecordButton button;

   AudioRecordHandler(AudioRecordButton button) {
      this.button = button;
   }

   @Override
   public void handleMessage(Message msg) {
      switch (msg.what) {
      case 272:
         button.dialogManager.show();
         // timing is set before recordTask starts on its own thread.
         button.timing = true;
         new Thread(button.recordTask).start();
         break;

      case 273:
         button.dialogManager
               .updateVolume(button.audioManager.getVolumeLevel(7));
         break;

      case 274:
         button.dialogManager.dismiss();
         break;

      case 275:
         button.dialogManager
               .showCountDown((int) button.recordTime);
         break;

      case 276:
         button.dialogManager.showTooShort();
         // The too-short notice stays for 1300 ms, then message 274 dismisses the dialog.
         button.handler.sendEmptyMessageDelayed(274, 1300L);
         break;
      default:
         break;
      }
   }
}

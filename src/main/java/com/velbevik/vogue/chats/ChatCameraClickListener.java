/*
 * Opens the camera screen for a chat photo after closing the picture option panel, or shows a
 * toast and stops when no SD card is available.
 */
package com.velbevik.vogue.chats;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.arcsoft.camera365.ArcCamera;
import com.arcsoft.camera365.CameraStore;
import com.velbevik.vogue.R;
import com.velbevik.vogue.utils.CommonUtils;

class ChatCameraClickListener implements View.OnClickListener {
   final ChatActivity activity;

   ChatCameraClickListener(ChatActivity activity) {
      this.activity = activity;
   }

   @SuppressWarnings("static-access")
   @Override
   public void onClick(View v) {
      activity.hidePicOption();
      if (!CommonUtils.isSdcardAvailable()) {
         Toast.makeText(activity, R.string.str_err_no_sdcard,
               Toast.LENGTH_SHORT).show();
         return;
      }

      // The 4:3 scale is set on the shared CameraStore and also passed as extra_crop_scale, 4.0/3
      // being about 1.333; the result returns to the activity under request code 107.
      CameraStore.getInstance().setScale43(true);
      Intent intent = new Intent(activity, ArcCamera.class);
      intent.putExtra("extra_crop_scale", (4.0 / 3));
      intent.putExtra("need_auto_save", true);
      intent.putExtra("extra_is_from_chat", true);
      activity.startActivityForResult(intent, 107);
   }
}

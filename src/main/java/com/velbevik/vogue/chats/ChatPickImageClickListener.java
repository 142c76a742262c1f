/*
 * Opens the system image picker for a chat picture after closing the picture option panel, or
 * shows a toast and stops when no SD card is available.
 */
package com.velbevik.vogue.chats;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.velbevik.vogue.R;
import com.velbevik.vogue.utils.CommonUtils;

class ChatPickImageClickListener implements View.OnClickListener {
   final ChatActivity activity;

   ChatPickImageClickListener(ChatActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.hidePicOption();
      if (!CommonUtils.isSdcardAvailable()) {
         Toast.makeText(activity, R.string.str_err_no_sdcard,
               Toast.LENGTH_SHORT).show();
         return;
      }

      // Set only on the path that opens the picker; the chosen image returns under request code
      // 106.
      activity.isLeaving = true;

      Intent pickImageIntent = new Intent(Intent.ACTION_PICK);
      pickImageIntent.setType("image/*");
      activity.startActivityForResult(pickImageIntent, 106);
   }
}

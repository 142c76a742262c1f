package com.velbevik.vogue.chats;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velbevik.vogue.Common;

/**
 * Opens the dialer with the customer service number filled in; the user places the call.
 */
class ChatServiceCallClickListener implements View.OnClickListener {
   final ChatActivity activity;

   ChatServiceCallClickListener(ChatActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Common.SERVICE_PHONE));
      activity.startActivity(intent);
   }
}

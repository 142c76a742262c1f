/*
 * Saves a decoded offline-message batch for the current user and reports whether the save
 * succeeded to the listener through onConnectStateChanged. It then calls notifyDone with
 * receive_offlinemsg and the batch timestamp.
 */
package com.velbevik.vogue.chats;

import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.data.OffLineMessageRes;
import com.velbevik.vogue.database.ChatDataHelper;

class OfflineMessageSaveRunnable implements Runnable {
      final OfflineMessageEventHandler receiver;

      OfflineMessageSaveRunnable(OfflineMessageEventHandler receiver, final OffLineMessageRes response) {
         this.receiver = receiver;
         this.response = response;
      }
      
      private final OffLineMessageRes response;

      @Override
      public void run() {
         boolean success = ChatDataHelper.saveOffLineMessages(receiver.config.context.getContentResolver(),
               this.response, UserConfig.getInstance().getUserId()); // 当前用户id
         if (receiver.config.callbackListener != null) {
            receiver.config.callbackListener.onConnectStateChanged(success);
         }
         // notifyDone runs whether or not the save succeeded, and whether or not a listener is
         // set.
         receiver.config.notifyDone("receive_offlinemsg", response.getTimestamp() + "");
      }
   }

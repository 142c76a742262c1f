/*
 * Calls getUserProfileList again with the same list of user ids when run, so the request can be
 * repeated from a posted or delayed task.
 */
package com.velbevik.vogue.chats;

import java.util.List;

class UserProfileListRetryRunnable implements Runnable {
      final SocketConfig config;
      private final List userIds;
      
      UserProfileListRetryRunnable(SocketConfig config, List userIds) {
         this.config = config;
         this.userIds = userIds;
      }

      @Override
      public void run() {
         config.getUserProfileList(this.userIds);
      }
   }

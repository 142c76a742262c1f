/*
 * Holds a SocketConfig and one user id from construction, and each call to run makes one
 * getUserProfile call with that id.
 */
package com.velbevik.vogue.chats;

/**
 * Defers config.getUserProfile(userId) to whichever thread runs this runnable.
 */
class UserProfileRetryRunnable implements Runnable {
      final SocketConfig config;
      private final String userId;
      
      UserProfileRetryRunnable(SocketConfig config, String userId) {
         this.config = config;
         this.userId = userId;
      }
      
      @Override
      public void run() {
         config.getUserProfile(this.userId);
      }
   }

/*
 * Loads the image list and start position into the activity's previewView, then makes the view
 * visible; nothing happens while previewView is null.
 */
package com.velbevik.vogue.chats;

import java.util.List;

class ImagePreviewRunnable implements Runnable {
      final ChatActivity activity;
      private final List list;
      private final int position;
      
      ImagePreviewRunnable(ChatActivity activity, List list, int position) {
         this.activity = activity;
         this.list = list;
         this.position = position;
      }

      @Override
      public void run() {
         if (activity.previewView != null) {
            activity.previewView.setImages(list, position);
            activity.previewView.setPreviewVisible(true);
         }
      }
   }

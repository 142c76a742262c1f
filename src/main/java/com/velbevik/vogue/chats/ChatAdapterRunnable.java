/*
 * Binds the chat list to its adapter on the first run and refreshes it on later runs; a null
 * activity.adapter is the only sign of a first run. Later runs update the icons and redraw, and
 * they scroll to the bottom only when refresh is true; the first run always scrolls.
 */
package com.velbevik.vogue.chats;

import com.velbevik.vogue.Common;
import com.velbevik.vogue.cache.RemoteImageCache;

class ChatAdapterRunnable implements Runnable {
      final ChatActivity activity;
      private final boolean refresh;
      
      ChatAdapterRunnable(ChatActivity activity, boolean refresh) {
         this.activity = activity;
         this.refresh = refresh;
      }
      
      @Override
      public void run() {
         
         if (activity.adapter != null) {
            activity.adapter.setIcons(activity.userIcon, activity.targetIcon);
            activity.adapter.notifyDataSetChanged();
            
            // 滚动到底部
            if (refresh) {
               activity.scrollToBottom();
            }
         } else {
            activity.adapter = new ChatAdapter(activity, activity.messages);
            // The image cache is created once, together with the adapter, and handed to the
            // adapter before the adapter is set on the list.
            activity.imageCache = new RemoteImageCache(activity, 5, Common.SERVER_DIR, 10);
            activity.adapter.setIcons(activity.userIcon, activity.targetIcon);
            activity.adapter.setRemoteImageCache(activity.imageCache);
            activity.adapter.setOnAdapterClickListener(activity);
            
            activity.listView.getRefreshableView().setAdapter(activity.adapter);
            
            // 滚动到底部
            activity.scrollToBottom();
         }
      }
   }

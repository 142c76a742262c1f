/*
 * When the list's layout changes, schedules a scroll to the bottom 250 ms later on the activity's
 * handler instead of scrolling at once.
 */
package com.velbevik.vogue.chats;

import com.velbevik.vogue.pulltorefresh.PullToRefreshListView;

class ChatLayoutListener implements PullToRefreshListView.OnLayoutListener {
   final ChatActivity activity;

   ChatLayoutListener(ChatActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onLayoutChanged() {
      activity.handler.postDelayed(new ChatLayoutRunnable(this), 250L);
   }
}

/*
 * Hides the shadow view once the bar animation finishes hiding; when the animation finishes
 * showing, the shadow is left as it was.
 */
package com.velbevik.vogue.chats;

import android.view.View;

import com.velbevik.vogue.widgets.BarAnimation;

class ChatBarAnimationListener implements BarAnimation.OnAnimationListener {
   final ChatActivity activity;

   ChatBarAnimationListener(ChatActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAnimationEnd(boolean isShow) {
      if (!isShow) {
         activity.shadowView.setVisibility(View.GONE);
      }
   }
}

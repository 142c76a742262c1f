/*
 * For a logged-in user, sends an analytics event, clears the new-advisor-message flag and opens
 * the chat list; a visitor is sent to login instead.
 */
package com.velbevik.vogue;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class HomeAskClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeAskClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.loggedIn) {
            activity.openLogin();
        } else {
            MobclickAgent.onEvent(activity, "overall_ask");
            // The flag is cleared only on this branch, so a visitor's tap leaves it set.
            Config.getInstance().setIsNewAdvisorMessage(false);
            activity.openChatList();
        }
    }
}

/*
 * A push registration callback that starts the home activity's background task once the push agent
 * says it is registered.
 */
package com.velbevik.vogue;

import com.umeng.message.IUmengRegisterCallback;

class HomePushRegisterCallback implements IUmengRegisterCallback {

    final HomeActivity activity;

    HomePushRegisterCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegistered(String s) {
        // Checks the agent's state and ignores the string passed to the callback.
        if (activity.pushAgent.isRegistered()) {
            activity.startBackgroundTask();
        }
    }
}

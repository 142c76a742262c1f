/*
 * A logged-in user's tap dismisses the new-message reminder through closeNewMessageRemind, and a
 * visitor is sent to login.
 */
package com.velbevik.vogue;

import android.view.View;

class HomeDetailClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeDetailClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.loggedIn) {
            activity.openLogin();
        } else {
            activity.closeNewMessageRemind();
        }
    }
}

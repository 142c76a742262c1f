/*
 * A click listener whose onClick does nothing; setting it on a view makes the view clickable
 * without any action.
 */
package com.velbevik.vogue;

import android.view.View;

class HomeNoopClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeNoopClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}

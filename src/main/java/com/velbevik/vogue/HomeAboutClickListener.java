/*
 * Opens the about screen when its view is tapped, launching AboutActivity from the home activity
 * so that the result comes back there.
 */
package com.velbevik.vogue;

import android.content.Intent;
import android.view.View;

import com.velbevik.vogue.settings.AboutActivity;

class HomeAboutClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeAboutClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, AboutActivity.class);
        // Request code 119 identifies this launch when its result reaches the activity's
        // onActivityResult.
        activity.startActivityForResult(intent, 119);
    }
}

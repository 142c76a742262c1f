/*
 * Finishes the AboutActivity it was built with whenever the view it is attached to is clicked,
 * closing that screen.
 */
package com.velbevik.vogue.settings;

import android.view.View;

class AboutCloseListener implements View.OnClickListener {
    
    final AboutActivity activity;
    
    AboutCloseListener(AboutActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }

}

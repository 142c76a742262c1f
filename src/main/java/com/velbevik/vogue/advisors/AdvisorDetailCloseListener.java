/*
 * Closes the advisor detail screen when the attached view is clicked, by finishing the activity.
 */
package com.velbevik.vogue.advisors;

import android.view.View;

class AdvisorDetailCloseListener implements View.OnClickListener {
    final AdvisorDetailActivity activity;

    AdvisorDetailCloseListener(AdvisorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View arg) {
        this.activity.finish();
    }
}

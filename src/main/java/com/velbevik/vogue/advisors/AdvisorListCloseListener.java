/*
 * Closes the advisor list screen when the attached view is clicked, by finishing the activity.
 */
package com.velbevik.vogue.advisors;

import android.view.View;

class AdvisorListCloseListener implements View.OnClickListener {
    final AdvisorListActivity activity;

    AdvisorListCloseListener(AdvisorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View arg) {
        this.activity.finish();
    }
}

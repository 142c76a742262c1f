/*
 * Each click toggles the advisor description between four lines and full length. It swaps the more
 * and less button images and flips activity.loadingMore, which records whether the description is
 * expanded.
 */
package com.velbevik.vogue.advisors;

import android.view.View;

import com.velbevik.vogue.R;

class AdvisorDetailExpandListener implements View.OnClickListener {
    final AdvisorDetailActivity activity;

    AdvisorDetailExpandListener(AdvisorDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View arg) {
        // When loadingMore is true the text is currently expanded, so this branch collapses it
        // back to four lines.
        if (this.activity.loadingMore) {
            this.activity.descriptionView.setMaxLines(4);
            this.activity.moreView.setImageResource(R.drawable.button_more);
            this.activity.loadingMore = false;
        } else {
            this.activity.descriptionView.setSingleLine(false);
            this.activity.moreView.setImageResource(R.drawable.button_less);
            this.activity.loadingMore = true;
        }
    }
}

/*
 * Runs after layout to decide whether the advisor description needs a more/less button. Long text
 * hides the spacer, shows the button and applies the current expanded or collapsed state. Short
 * text shows the spacer and hides the button. The listener then unregisters itself.
 */
package com.velbevik.vogue.advisors;

import android.view.View;
import android.view.ViewTreeObserver;

import com.velbevik.vogue.R;

class AdvisorDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AdvisorDetailActivity activity;
    private final ViewTreeObserver observer;

    AdvisorDetailLayoutListener(AdvisorDetailActivity activity, ViewTreeObserver observer) {
        this.activity = activity;
        this.observer = observer;
    }

    @Override
    public void onGlobalLayout() {
        if (AdvisorDetailActivity.checkLongText(this.activity, this.activity.descriptionView)) {
            this.activity.spaceView.setVisibility(View.GONE);
            this.activity.moreView.setVisibility(View.VISIBLE);
            // The state held in loadingMore is applied again, so a layout pass does not undo an
            // earlier expand.
            if (this.activity.loadingMore) {
                this.activity.descriptionView.setSingleLine(false);
                this.activity.moreView.setImageResource(R.drawable.button_less);
            } else {
                this.activity.descriptionView.setMaxLines(4);
                this.activity.moreView.setImageResource(R.drawable.button_more);
            }
        } else {
            this.activity.spaceView.setVisibility(View.VISIBLE);
            this.activity.moreView.setVisibility(View.GONE);
        }
        // Removing the listener after the first callback stops the check from running on every
        // later layout pass.
        this.activity.descriptionView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}

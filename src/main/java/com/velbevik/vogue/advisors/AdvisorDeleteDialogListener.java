/*
 * Handles the two buttons of a dialog for deleting the advisor at a fixed list position. The left
 * button does nothing, and the right button removes that entry.
 */
package com.velbevik.vogue.advisors;

import com.velbevik.vogue.widgets.MyDialog;

class AdvisorDeleteDialogListener implements MyDialog.OnDialogListener {
    final AdvisorListActivity activity;
    private final int position;

    AdvisorDeleteDialogListener(AdvisorListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onLeftClick() {
    }

    @Override
    public void onRightClick() {
        if (this.activity.advisors != null && !this.activity.advisors.isEmpty() && this.position < this.activity.advisors.size()) {
            // removeAdvisor runs before the entry leaves the list, while position still indexes
            // the same advisor. The bounds check skips a position the list no longer holds.
            this.activity.removeAdvisor(this.position);
            this.activity.advisors.remove(this.position);
            this.activity.updateEmptyState();
        }
    }
}

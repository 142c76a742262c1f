/*
 * Each click toggles delete-selection mode on the advisor list. The delete button's selected state
 * decides the direction, and activity.selectedMode and the adapter's mode follow it.
 */
package com.velbevik.vogue.advisors;

import android.view.View;

class AdvisorListSelectModeListener implements View.OnClickListener {
    final AdvisorListActivity activity;

    AdvisorListSelectModeListener(AdvisorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View arg) {
        if (this.activity.deleteButton.isSelected()) {
            this.activity.selectedMode = false;
            this.activity.deleteButton.setSelected(false);
            // If the adapter does not exist yet, only the button and the flag change.
            if (this.activity.adapter != null) {
                this.activity.adapter.setSelectedMode(this.activity.selectedMode);
                // notifyDataSetChanged rebinds the rows, so each one shows or hides its shadow
                // layer.
                this.activity.adapter.notifyDataSetChanged();
            }
        } else {
            this.activity.selectedMode = true;
            this.activity.deleteButton.setSelected(true);
            if (this.activity.adapter != null) {
                this.activity.adapter.setSelectedMode(this.activity.selectedMode);
                this.activity.adapter.notifyDataSetChanged();
            }
        }
    }
}

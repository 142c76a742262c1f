package com.velbevik.vogue.advisors;

import android.view.View;

/**
 * Forwards a row tap as onAdvisorClick, using the position captured at bind time.
 */
class AdvisorListItemClickListener implements View.OnClickListener {
    final AdvisorListAdapter adapter;
    private final int position;

    AdvisorListItemClickListener(AdvisorListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View arg) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onAdvisorClick(this.position);
        }
    }
}

/*
 * Forwards a click on a row's subscribe text as onSubscribeClick with the position captured at
 * bind time. Nothing happens when no listener is set.
 */
package com.velbevik.vogue.advisors;

import android.view.View;

class AdvisorListItemSubscribeListener implements View.OnClickListener {
    final AdvisorListAdapter adapter;
    private final int position;

    AdvisorListItemSubscribeListener(AdvisorListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View arg) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onSubscribeClick(this.position);
        }
    }
}

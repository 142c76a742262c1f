/*
 * Forwards a click on the second image to the adapter's listener as onImageClick with index 1,
 * passing the whole item list. Nothing happens when no listener is set.
 */
package com.velbevik.vogue.advisors;

import android.view.View;

import java.util.List;

class AdvisorDetailSecondTabListener implements View.OnClickListener {
    final AdvisorDetailAdapter adapter;
    private final List items;

    AdvisorDetailSecondTabListener(AdvisorDetailAdapter adapter, List items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public void onClick(final View arg) {
        if (this.adapter.listener != null) {
            this.adapter.listener.onImageClick(this.items, 1);
        }
    }
}

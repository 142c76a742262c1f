/*
 * Reads the adapter's listener at click time, so a listener set later still gets the call, and a
 * null one makes the click do nothing.
 */
package com.velbevik.vogue.show;

import android.view.View;

/**
 * Opens the apply page of the first row's banner.
 */
class ShowAdapterActionClickListener implements View.OnClickListener {
    
    final ShowListAdapter adapter;
    
    ShowAdapterActionClickListener(ShowListAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(View v) {
        
        if (adapter.listener != null) {
            adapter.listener.onApplyClick();
        }
    }
}

/*
 * Fixes the row position when built and hands it to onShareClick of the adapter's listener, looked
 * up at click time; a null listener means no action.
 */
package com.velbevik.vogue.show;

import android.view.View;

/**
 * Opens the share panel for the show at a position.
 */
class ShowItemMoreClickListener implements View.OnClickListener {
    
    final ShowListAdapter adapter;
    
    private final int position;
    
    ShowItemMoreClickListener(ShowListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        
        if (adapter.listener != null) {
            adapter.listener.onShareClick(position);
        }
    }
}

/*
 * Keeps the row position fixed at creation and passes it to the adapter's listener on click; with
 * no listener set the click is ignored.
 */
package com.velbevik.vogue.show;

import android.view.View;

/**
 * Opens the service of the show at a position.
 */
class ShowItemClickListener implements View.OnClickListener {
    
    final ShowListAdapter adapter;
    
    private final int position;
    
    ShowItemClickListener(ShowListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        
        if (adapter.listener != null) {
            adapter.listener.onServiceClick(position);
        }
    }
}

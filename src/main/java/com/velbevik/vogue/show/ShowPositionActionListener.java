/*
 * Binds one row position at creation and forwards it to onDetailClick of the adapter's listener,
 * read at click time; clicks do nothing while no listener is set.
 */
package com.velbevik.vogue.show;

import android.view.View;

/**
 * Opens the detail page of the show at a position.
 */
class ShowPositionActionListener implements View.OnClickListener {
    
    final ShowListAdapter adapter;
    
    private final int position;
    
    ShowPositionActionListener(ShowListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        
        if (adapter.listener != null) {
            adapter.listener.onDetailClick(position);
        }
    }
}

package com.velbevik.vogue.show;

import android.view.View;

/**
 * Opens the page of the stylist who made the show at a position.
 */
class ShowAdvisorClickListener implements View.OnClickListener {
    
    final ShowListAdapter adapter;
    
    private final int position;
    
    ShowAdvisorClickListener(ShowListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        
        if (adapter.listener != null) {
            adapter.listener.onAdvisorClick(position);
        }
    }
}

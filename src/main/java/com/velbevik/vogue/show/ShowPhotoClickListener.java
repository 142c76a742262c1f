/*
 * Sends the show's whole picture list with start index 0 to the listener's preview; unlike the
 * after-picture listeners it checks no list size first.
 */
package com.velbevik.vogue.show;

import android.view.View;

import java.util.List;

/**
 * Opens the preview of a show's pictures at its "before" picture.
 */
class ShowPhotoClickListener implements View.OnClickListener {
    
    final ShowListAdapter adapter;
    
    private final List<String> pics;
    
    ShowPhotoClickListener(ShowListAdapter adapter, List<String> pics) {
        this.adapter = adapter;
        this.pics = pics;
    }
    
    @Override
    public void onClick(View v) {
        
        if (adapter.listener != null) {
            adapter.listener.showPreview(pics, 0);
        }
    }
}

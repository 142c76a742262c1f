package com.velbevik.vogue.show;

import android.view.View;

import java.util.List;

/**
 * Opens the preview of a show's pictures at its third "after" picture, which sits at index 3.
 */
class ShowPhotoType3ClickListener implements View.OnClickListener {
    
    final ShowListAdapter adapter;
    
    private final List<String> afters;
    
    private final List<String> pics;
    
    ShowPhotoType3ClickListener(ShowListAdapter adapter, List<String> afters, List<String> pics) {
        this.adapter = adapter;
        this.afters = afters;
        this.pics = pics;
    }
    
    @Override
    public void onClick(View v) {
        
        if ((adapter.listener != null) && (afters != null) && (afters.size() >= 3)) {
            adapter.listener.showPreview(pics, 3);
        }
    }
}

package com.velbevik.vogue.show;

import android.view.View;

import java.util.List;

/**
 * Opens the preview of a show's pictures at its first "after" picture, which sits at index 1.
 */
class ShowPhotoType1ClickListener implements View.OnClickListener {
    
    final ShowListAdapter adapter;
    
    private final List<String> afters;
    
    private final List<String> pics;
    
    ShowPhotoType1ClickListener(ShowListAdapter adapter, List<String> afters, List<String> pics) {
        this.adapter = adapter;
        this.afters = afters;
        this.pics = pics;
    }
    
    @Override
    public void onClick(View v) {
        
        if ((adapter.listener != null) && (afters != null) && (afters.size() >= 1)) {
            adapter.listener.showPreview(pics, 1);
        }
    }
}

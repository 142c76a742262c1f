package com.velbevik.vogue.show;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevik.vogue.R;
import com.velbevik.vogue.data.ShowInfo;

/**
 * Decides once, after layout, whether the description is cut at five lines with a "more" button.
 */
class ShowDescLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    
    final ShowListAdapter adapter;
    
    private final TextView description;
    
    private final View space;
    
    private final ImageView more;
    
    private final ShowInfo info;
    
    ShowDescLayoutListener(ShowListAdapter adapter, TextView description, View space, ImageView more, ShowInfo info) {
        this.adapter = adapter;
        this.description = description;
        this.space = space;
        this.more = more;
        this.info = info;
    }
    
    @Override
    public void onGlobalLayout() {
        
        // The width is only known after layout. Removing the listener makes this run once.
        description.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        
        if (adapter.isTextTooLong(description)) {
            
            space.setVisibility(View.GONE);
            more.setVisibility(View.VISIBLE);
            more.setImageResource(R.drawable.button_more);
            description.setMaxLines(5);
        }
        else {
            
            space.setVisibility(View.VISIBLE);
            more.setVisibility(View.GONE);
        }
    }
}

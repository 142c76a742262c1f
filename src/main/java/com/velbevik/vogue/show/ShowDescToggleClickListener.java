/*
 * Uses the TextView's own max-lines value as the state, so nothing else is stored: five means
 * collapsed, anything else expanded.
 */
package com.velbevik.vogue.show;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevik.vogue.R;
import com.velbevik.vogue.data.ShowInfo;

/**
 * Toggles a description between five lines and its full length.
 */
class ShowDescToggleClickListener implements View.OnClickListener {
    
    final ShowListAdapter adapter;
    
    private final ShowInfo info;
    
    private final TextView description;
    
    private final ImageView more;
    
    ShowDescToggleClickListener(ShowListAdapter adapter, ShowInfo info, TextView description, ImageView more) {
        this.adapter = adapter;
        this.info = info;
        this.description = description;
        this.more = more;
    }
    
    @Override
    public void onClick(View v) {
        
        // Any cap other than 5, such as the one left by setSingleLine(false), counts as expanded
        // and collapses on this click.
        if (description.getMaxLines() == 5) {
            
            // setSingleLine(false) lifts the five-line cap.
            description.setSingleLine(false);
            more.setImageResource(R.drawable.button_less);
        }
        else {
            
            // Collapsing sets the same five lines ShowDescLayoutListener uses, so the check above
            // keeps matching.
            description.setMaxLines(5);
            more.setImageResource(R.drawable.button_more);
        }
    }
}

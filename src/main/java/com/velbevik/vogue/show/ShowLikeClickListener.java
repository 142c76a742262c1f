/*
 * Holds one row's ShowInfo and its like views; each click tells the adapter's listener, then
 * changes the ShowInfo object itself, not just the views, so the stored liked flag and count
 * follow the click.
 */
package com.velbevik.vogue.show;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevik.vogue.R;
import com.velbevik.vogue.data.ShowInfo;

/**
 * Likes or unlikes a show. The request is sent first, since it reads the state before the click,
 * then the row's icon and count are flipped.
 */
class ShowLikeClickListener implements View.OnClickListener {
    
    final ShowListAdapter adapter;
    
    private final int position;
    
    private final ShowInfo info;
    
    private final ImageView likeIcon;
    
    private final TextView likeText;
    
    ShowLikeClickListener(ShowListAdapter adapter, int position, ShowInfo info, ImageView likeIcon, TextView likeText) {
        this.adapter = adapter;
        this.position = position;
        this.info = info;
        this.likeIcon = likeIcon;
        this.likeText = likeText;
    }
    
    @Override
    public void onClick(View v) {
        
        if (adapter.listener != null) {
            adapter.listener.onLikeClick(position);
        }
        
        // Only liked == 1 counts as liked; any other value takes the like branch and becomes 1.
        if (info.getLiked() == 1) {
            
            likeIcon.setImageResource(R.drawable.icon_like_normal);
            info.setLiked(0);
            // Unliking lowers the count by one, e.g. 12 to 11, and liking raises it, 11 to 12;
            // setLikeCount gets the new count and the new liked flag.
            info.setLikes(info.getLikes() - 1);
            adapter.setLikeCount(false, info.getLikes(), likeText);
        }
        else {
            
            likeIcon.setImageResource(R.drawable.icon_like_push);
            info.setLiked(1);
            info.setLikes(info.getLikes() + 1);
            adapter.setLikeCount(true, info.getLikes(), likeText);
        }
    }
}

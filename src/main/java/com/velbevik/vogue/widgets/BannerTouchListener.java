/*
 * As soon as a touch reaches the banner, tells the banner's parent not to intercept the rest of
 * the gesture.
 */
package com.velbevik.vogue.widgets;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {
    
    final BannerView view;
    
    BannerTouchListener(BannerView bannerView) {
        this.view = bannerView;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.view.getParent().requestDisallowInterceptTouchEvent(true);
        // Returning false leaves the event unconsumed, so the banner still handles it normally.
        return false;
    }
    
}

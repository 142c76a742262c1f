/*
 * Forwards every touch on the preview's FaceView to the activity's gesture detector.
 */
package com.velbevik.vogue.show;

import android.view.MotionEvent;
import android.view.View;

class PreviewTouchListener implements View.OnTouchListener {
    
    final PreviewActivity activity;
    
    PreviewTouchListener(PreviewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        
        try {
            
            activity.gestureDetector.onTouchEvent(event);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        
        // Returns true even when the detector throws IllegalArgumentException, which is only
        // printed, so the view consumes every gesture.
        return true;
    }
}

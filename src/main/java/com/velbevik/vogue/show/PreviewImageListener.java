/*
 * Cache callback for PreviewActivity: when the image arrives it hides the progress view, stores
 * the bitmap in the activity's faceBitmap and draws it on the FaceView.
 */
package com.velbevik.vogue.show;

import android.graphics.Bitmap;
import android.view.View;

import com.velbevik.vogue.cache.ImageCacheListener;
import com.velbevik.vogue.cache.ImageInfo;

class PreviewImageListener extends ImageCacheListener {
    
    final PreviewActivity activity;
    
    PreviewImageListener(PreviewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onComplete(ImageInfo info, Bitmap bitmap) {
        
        if (activity.progressView != null) {
            activity.progressView.setVisibility(View.GONE);
        }
        
        // A null bitmap is passed on unchanged.
        activity.faceBitmap = bitmap;
        
        activity.faceView.setFaceBitmap(activity.faceBitmap);
    }
}

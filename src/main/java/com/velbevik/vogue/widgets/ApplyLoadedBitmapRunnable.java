/*
 * BitmapLoadThread posts this to the UI thread once view.shareBitmap is set. It hides progress,
 * then shares using the view's stored share type and description.
 */
package com.velbevik.vogue.widgets;

class ApplyLoadedBitmapRunnable implements Runnable {
    
    ApplyLoadedBitmapRunnable(BitmapLoadThread holder) {
        this.holder = holder;
    }
    
    @Override
    public void run() {
        holder.view.dismissProgress();
        holder.view.shareToPlatform(holder.view.shareType, holder.view.shareDescription);
    }
    
    final BitmapLoadThread holder;
}

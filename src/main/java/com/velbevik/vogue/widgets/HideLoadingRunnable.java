/*
 * Dismisses the progress display of BitmapLoadThread's view when its download or decode fails. It
 * is run on the UI thread.
 */
package com.velbevik.vogue.widgets;

class HideLoadingRunnable implements Runnable {
    
    final BitmapLoadThread holder;
    
    HideLoadingRunnable(BitmapLoadThread holder) {
        this.holder = holder;
    }
    
    @Override
    public void run() {
        holder.view.dismissProgress();
    }
}

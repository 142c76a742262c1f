/*
 * Puts the bitmap that ImageDownloadThread stored on the activity into the order icon; it is
 * posted to the UI thread after the download.
 */
package com.velbevik.vogue.orders;

class ImageApplyTask implements Runnable {

    final ImageDownloadThread owner;

    ImageApplyTask(ImageDownloadThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.orderIcon.setImageBitmap(owner.activity.orderBitmap);
    }
}

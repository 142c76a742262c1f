/*
 * Fetches an image off the UI thread. It opens the URL, decodes the stream to a bitmap, stores it
 * in activity.orderBitmap and then posts ImageApplyTask to show it.
 */
package com.velbevik.vogue.orders;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

class ImageDownloadThread extends Thread {

    final PlaceOrderActivity activity;

    private final String url;

    ImageDownloadThread(PlaceOrderActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            InputStream in = new URL(url).openStream();
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null bitmap leaves the icon unchanged. Views may only be changed on the UI thread, so
        // the update is posted there.
        if (bitmap != null) {
            activity.orderBitmap = bitmap;
            activity.runOnUiThread(new ImageApplyTask(this));
        }
    }
}

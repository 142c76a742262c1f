/*
 * Background thread that loads one image for the order detail screen through a file cache. The
 * file name is the MD5 of the URL bytes inside Common.SERVER_DIR. When no such file exists, the
 * image is downloaded there with HttpURLConnection, and a failed download deletes the partial
 * file. The file is then decoded, and a bitmap that decodes is handed to the UI thread in a
 * SetBitmapRunnable, since views may only be changed there.
 */
package com.velbevik.vogue.orders;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.velbevik.vogue.Common;
import com.velbevik.vogue.utils.MD5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DetailImageLoadThread extends Thread {

    final OrderDetailActivity activity;

    private final String url;

    private final ImageView imageView;

    DetailImageLoadThread(OrderDetailActivity activity, String url, ImageView imageView) {
        this.activity = activity;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // A null url skips all steps and leaves the view unchanged.
        if (url != null) {
            String filename = MD5Utils.getMd5(url.getBytes());
            String filePath = Common.SERVER_DIR
                    + "/" + filename;
            File file = new File(filePath);
            // An existing file is used as it is and never fetched again.
            if (!file.exists()) {
                InputStream is = null;
                FileOutputStream os = null;
                try {
                    URL imageUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection) imageUrl
                            .openConnection();
                    conn.connect();
                    is = conn.getInputStream();
                    os = new FileOutputStream(file);
                    int read = 0;
                    byte[] buffer = new byte[8192];
                    // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                    do {
                        read = is.read(buffer);
                        if (read > 0) {
                            os.write(buffer, 0, read);
                        }
                    } while (read > 0);
                    is.close();
                    os.close();
                } catch (Exception e) {
                    try {
                        is.close();
                    } catch (Exception e2) {
                    }
                    try {
                        os.close();
                    } catch (Exception e2) {
                    }
                    // Deleting the partial file keeps a broken download from counting as cached on
                    // the next load.
                    file.delete();
                }
            }
            // Decoding also runs after a failed download; with the file deleted the result is null
            // and nothing is shown.
            Bitmap bm = BitmapFactory.decodeFile(filePath);
            if (bm != null) {
                activity.runOnUiThread(new SetBitmapRunnable(this, imageView, bm));
            }
        }
    }
}

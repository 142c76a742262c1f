/*
 * Background thread that loads one image for the evaluation screen, using the same cache scheme as
 * the detail loader. The cache file is named by the MD5 of the URL bytes inside Common.SERVER_DIR.
 * It is downloaded with HttpURLConnection only when missing, and deleted again if the download
 * throws. A bitmap that decodes from the file is passed, with the target ImageView, to a
 * BitmapSetRunnable run on the UI thread.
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

class EvaluationImageLoadThread extends Thread {

    final OrderEvaluationActivity activity;

    private final String url;

    private final ImageView imageView;

    EvaluationImageLoadThread(OrderEvaluationActivity activity, String url, ImageView imageView) {
        this.activity = activity;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // With a null url the thread ends at once and the view keeps its content.
        if (url != null) {
            String filename = MD5Utils.getMd5(url.getBytes());
            String filePath = Common.SERVER_DIR
                    + "/" + filename;
            File file = new File(filePath);
            // A file already present is decoded as it is, with no new request.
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
                    // Reads up to 8192 bytes per pass and stops when read returns -1 at the end of
                    // the stream.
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
                    // Removing the partly written file keeps a failed download from being reused
                    // as a cache hit.
                    file.delete();
                }
            }
            // This also runs after a failed download; the deleted file decodes to null, so no
            // runnable is posted.
            Bitmap bm = BitmapFactory.decodeFile(filePath);
            if (bm != null) {
                activity.runOnUiThread(new BitmapSetRunnable(this, imageView, bm));
            }
        }
    }
}

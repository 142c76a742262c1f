/*
 * Fetches an image URL into a file cache under Common.SERVER_DIR and decodes it into the web
 * view's shareBitmap before asking the UI thread to share it. run reuses a cached file when one
 * exists and otherwise streams the HTTP body to disk. Both paths end in decodeAndShow. Results
 * reach the UI through view.activity.runOnUiThread: ApplyLoadedBitmapRunnable on success, and
 * HideLoadingRunnable when the download or the decode fails.
 */
package com.velbevik.vogue.widgets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velbevik.vogue.Common;
import com.velbevik.vogue.utils.MD5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class BitmapLoadThread extends Thread {
    
    private final String url;
    
    BitmapLoadThread(SpreadWebView view, String url) {
        this.view = view;
        this.url = url;
    }
    
    @Override
    public void run() {
        // The download is cached in a file named by the MD5 of its URL
        String md5 = MD5Utils.getMd5(url.getBytes());
        String path = Common.SERVER_DIR + "/" + md5;
        File file = new File(path);
        if (!file.exists()) {
            // Copies in 8 KB chunks until read reports no more data.
            byte[] buf = new byte[8192];
            FileOutputStream fos = null;
            InputStream is = null;
            try {
                URL imageUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection)imageUrl.openConnection();
                conn.connect();
                is = conn.getInputStream();
                fos = new FileOutputStream(file);
                int len = 0;
                do {
                    len = is.read(buf);
                    if (len > 0) {
                        fos.write(buf, 0, len);
                    }
                } while (len > 0);
                // Both streams are closed before decoding so the whole body is on disk when
                // decodeFile reads it.
                is.close();
                fos.close();
                decodeAndShow(path);
            } catch (Exception e) {
                // If the failure came before a stream opened, is or fos is still null. The close
                // then throws inside its own try and is ignored.
                try {
                    is.close();
                } catch (Exception e1) {
                    
                }
                try {
                    fos.close();
                } catch (Exception e1) {
                    
                }
                // The partial file is deleted so a later run downloads again instead of treating
                // it as a cache hit.
                file.delete();
                view.activity.runOnUiThread(new HideLoadingRunnable(this));
            }
        } else {
            decodeAndShow(path);
        }
    }
    
    private void decodeAndShow(String path) {
        // path always carries the cache directory prefix from run. If it were null or empty,
        // nothing would be posted, not even the progress dismissal.
        if (path == null || path.length() == 0) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // shareBitmap is written here, on the background thread, before the runnable that reads it
        // is posted.
        if (bitmap != null) {
            view.shareBitmap = bitmap;
            view.activity.runOnUiThread(new ApplyLoadedBitmapRunnable(this));
        } else {
            // A file that will not decode is removed so the next request fetches a fresh copy.
            new File(path).delete();
            view.activity.runOnUiThread(new HideLoadingRunnable(this));
        }
    }
    
    final SpreadWebView view;
    
}

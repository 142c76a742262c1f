/*
 * Makes sure the image at url exists as a file under Common.SERVER_DIR, named by the MD5 of the
 * URL. It then hands the path, title, content and link to ShowDownloadedImageRunnable on the UI
 * thread, which shares it through shareQQ. The image is never decoded here, so a cached file is
 * passed on without any check. A failed download removes the partial file and posts
 * HideProgressRunnable.
 */
package com.velbevik.vogue.widgets;

import com.velbevik.vogue.Common;
import com.velbevik.vogue.utils.MD5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ShareFileDownloadThread extends Thread {
    
    final SpreadWebView view;
    
    private final String title;
    
    private final String url;
    
    private final String content;
    
    private final String link;
    
    ShareFileDownloadThread(SpreadWebView view, String url, String title, String content, String link) {
        this.view = view;
        this.url = url;
        this.title = title;
        this.content = content;
        this.link = link;
    }
    
    @Override
    public void run() {
        // The download is cached in a file named by the MD5 of its URL
        String md5 = MD5Utils.getMd5(url.getBytes());
        String path = Common.SERVER_DIR + "/" + md5;
        File file = new File(path);
        if (!file.exists()) {
            // Copies 8 KB at a time until read reports no more data.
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
                // Both streams are closed before the path is handed on, so the file is complete
                // when the share reads it.
                is.close();
                fos.close();
                showDownloadedFile(path);
            } catch (Exception e) {
                // A stream that never opened is still null. Its close throws inside its own try
                // and is ignored.
                try {
                    is.close();
                } catch (Exception e1) {
                    
                }
                try {
                    fos.close();
                } catch (Exception e1) {
                    
                }
                // The partial file is deleted so it is not later mistaken for a finished cached
                // image.
                file.delete();
                view.activity.runOnUiThread(new HideProgressRunnable(this));
            }
        } else {
            showDownloadedFile(path);
        }
    }
    
    private void showDownloadedFile(String path) {
        // With a null or empty path nothing is posted, not even the progress dismissal.
        if (path == null || path.length() == 0) {
            return;
        }
        view.activity.runOnUiThread(new ShowDownloadedImageRunnable(this, path, title,
                content, link));
    }
}

/*
 * Loads a stylist image for a StylerItem. When no cached file named by the URL's MD5 exists under
 * Common.SERVER_DIR, it downloads the URL there. It then decodes that file and posts
 * SetImageBitmapRunnable to the item's mainHandler. A null url makes run do nothing. A failed
 * decode posts nothing, so the ImageView keeps its current image.
 */
package com.velbevik.vogue.widgets;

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

class StylerItemImageLoader extends Thread {
    
    private final ImageView imageView;
    
    private final String url;
    
    StylerItemImageLoader(StylerItem item, String url, ImageView imageView) {
        this.item = item;
        this.url = url;
        this.imageView = imageView;
    }
    
    final StylerItem item;
    
    @Override
    public void run() {
        if (url != null) {
            // The image is cached in a file named by the MD5 of its URL
            String md5 = MD5Utils.getMd5(url.getBytes());
            String path = Common.SERVER_DIR + "/" + md5;
            File file = new File(path);
            if (!file.exists()) {
                byte[] buf = new byte[8192];
                // The download goes to a temp name carrying this thread's id. Two loaders for the
                // same URL therefore write separate files, and the cache path appears only after a
                // complete download is renamed into place.
                File tmp = new File(path + "." + getId() + ".tmp");
                FileOutputStream fos = null;
                InputStream is = null;
                try {
                    URL imageUrl = new URL(url);
                    HttpURLConnection conn = (HttpURLConnection)imageUrl.openConnection();
                    conn.connect();
                    is = conn.getInputStream();
                    fos = new FileOutputStream(tmp);
                    int len = 0;
                    do {
                        len = is.read(buf);
                        if (len > 0) {
                            fos.write(buf, 0, len);
                        }
                    } while (len > 0);
                    is.close();
                    fos.close();
                    // If the rename fails, the temp copy is dropped. decodeFile below then returns
                    // null unless a cache file exists.
                    if (!tmp.renameTo(file)) {
                        tmp.delete();
                    }
                } catch (Exception e) {
                    // Close failures, including those on a still-null stream, are ignored, and the
                    // temp file is then deleted so no partial data remains.
                    try {
                        is.close();
                    } catch (Exception e1) {
                        
                    }
                    try {
                        fos.close();
                    } catch (Exception e1) {
                        
                    }
                    tmp.delete();
                }
            }
            // Reached after a cache hit, a finished download or a failed one alike. decodeFile
            // returns null for a missing or unreadable file.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap != null) {
                item.mainHandler.post(new SetImageBitmapRunnable(this, imageView, bitmap));
            }
        }
    }
}

package com.velbevik.vogue.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.velbevik.vogue.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Loads images by URL on downloadMax daemon worker threads. Each image is fetched once and kept in
 * the cache directory under its ImageInfo id; later loads decode that file. The last memoryMax
 * decoded bitmaps stay in memory. Results reach the ImageInfo's listener on the main thread.
 */
public class RemoteImageCache {

    private static final String TAG = RemoteImageCache.class.getSimpleName();

    private File cacheDir;
    private LruCache<String, Bitmap> memoryCache;
    /**
     * When set, a new request drops the requests still waiting, so the latest image loads first.
     */
    private boolean cancelWorking;
    private volatile boolean running = true;
    private LinkedBlockingDeque<ImageInfo> pendingQueue = new LinkedBlockingDeque<>();
    /**
     * The requests waiting for each id queued or loading. A second request for an id joins the
     * first instead of fetching again.
     */
    private HashMap<String, List<ImageInfo>> loading = new HashMap<>();
    private ArrayList<LoadThread> threads = new ArrayList<>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public RemoteImageCache(Context context, int downloadMax, String cacheDirPath, int memoryMax) {
        this(context, downloadMax, cacheDirPath, memoryMax, false);
    }

    public RemoteImageCache(Context context, int downloadMax, String cacheDirPath, int memoryMax,
            boolean cancelWorking) {
        cacheDir = new File(cacheDirPath);
        memoryCache = new LruCache<>(memoryMax);
        this.cancelWorking = cancelWorking;
        for (int i = 0; i < downloadMax; i++) {
            LoadThread thread = new LoadThread();
            thread.setDaemon(true);
            thread.start();
            threads.add(thread);
        }
    }

    /**
     * Returns the bitmap when it is in memory. Otherwise returns null and loads it, from the file
     * or else from the URL, and hands it to the info's listener: onStart now, then onComplete with
     * the bitmap (getLocalPath names the file) or onError.
     */
    public Bitmap getBitmap(ImageInfo info) {
        if (info == null || info.getId() == null || info.getImageUrl() == null) {
            return null;
        }
        Bitmap bitmap = memoryCache.get(info.getId());
        if (bitmap != null) {
            info.setLocalPath(new File(cacheDir, info.getId()).getPath());
            return bitmap;
        }
        synchronized (loading) {
            List<ImageInfo> waiting = loading.get(info.getId());
            if (waiting == null) {
                if (cancelWorking) {
                    for (ImageInfo dropped : pendingQueue) {
                        loading.remove(dropped.getId());
                    }
                    pendingQueue.clear();
                }
                waiting = new ArrayList<>();
                loading.put(info.getId(), waiting);
                pendingQueue.add(info);
            }
            waiting.add(info);
        }
        if (info.getListener() != null) {
            info.getListener().onStart(info);
        }
        return null;
    }

    /**
     * Keeps only the last keep bitmaps in memory; the files stay.
     */
    public void clear(int keep) {
        memoryCache.trimToSize(keep);
    }

    /**
     * Stops the workers and empties the memory cache. Loads still waiting are dropped and no
     * listener hears from this cache again.
     */
    public void release() {
        running = false;
        pendingQueue.clear();
        synchronized (loading) {
            loading.clear();
        }
        for (LoadThread thread : threads) {
            thread.interrupt();
        }
        memoryCache.evictAll();
    }

    /**
     * Runs on the main thread when a load ends; bitmap is null when it failed.
     */
    void deliver(String id, Bitmap bitmap, File file, Throwable error) {
        List<ImageInfo> waiting;
        synchronized (loading) {
            waiting = loading.remove(id);
        }
        if (!running || waiting == null) {
            return;
        }
        for (ImageInfo info : waiting) {
            if (info.getListener() == null) {
                continue;
            }
            if (bitmap != null) {
                info.setLocalPath(file.getPath());
                info.getListener().onComplete(info, bitmap);
            } else {
                info.getListener().onError(error, info);
            }
        }
    }

    private void download(String imageUrl, File file) throws IOException {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // The file is written under another name first, so a broken download never counts as
        // cached.
        File part = new File(file.getPath() + ".part");
        HttpURLConnection conn = (HttpURLConnection) new URL(imageUrl).openConnection();
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(imageUrl + ": HTTP " + conn.getResponseCode());
            }
            InputStream input = conn.getInputStream();
            OutputStream output = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = input.read(buffer)) != -1) {
                    output.write(buffer, 0, count);
                }
            } finally {
                output.close();
                input.close();
            }
        } finally {
            conn.disconnect();
        }
        if (!part.renameTo(file)) {
            part.delete();
            throw new IOException("cannot keep " + file);
        }
    }

    class LoadThread extends Thread {

        @Override
        public void run() {
            while (running) {
                ImageInfo info;
                try {
                    info = pendingQueue.take();
                } catch (InterruptedException ie) {
                    continue;
                }
                File file = new File(cacheDir, info.getId());
                Bitmap bitmap = null;
                Throwable error = null;
                try {
                    if (!file.exists()) {
                        download(info.getImageUrl(), file);
                    }
                    bitmap = BitmapFactory.decodeFile(file.getPath());
                    if (bitmap == null) {
                        // Not an image: dropped, so a later request fetches it again.
                        file.delete();
                        error = new IOException("cannot decode " + info.getImageUrl());
                    } else {
                        memoryCache.put(info.getId(), bitmap);
                    }
                } catch (Exception | OutOfMemoryError e) {
                    LogUtils.debug(TAG, e.getMessage());
                    error = e;
                }
                mainHandler.post(new ImageLoadedTask(RemoteImageCache.this, info.getId(), bitmap, file, error));
            }
        }
    }
}

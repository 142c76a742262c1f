/*
 * Carries one load result from a RemoteImageCache worker thread to the main thread, where run
 * hands it to deliver.
 */
package com.velbevik.vogue.cache;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Hands one finished load to the cache on the main thread.
 */
class ImageLoadedTask implements Runnable {
    final RemoteImageCache cache;
    private final String id;
    /**
     * Null when the load failed; error then holds the cause.
     */
    private final Bitmap bitmap;
    /**
     * The cache file for the id, which deliver gives the listener through setLocalPath.
     */
    private final File file;
    private final Throwable error;

    ImageLoadedTask(RemoteImageCache cache, String id, Bitmap bitmap, File file, Throwable error) {
        this.cache = cache;
        this.id = id;
        this.bitmap = bitmap;
        this.file = file;
        this.error = error;
    }

    @Override
    public void run() {
        cache.deliver(id, bitmap, file, error);
    }
}

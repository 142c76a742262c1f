/*
 * Downloads audio files into a cache directory on one background daemon thread and reports each
 * download to the main thread. Callers pass an AudioInfo to requestAudio, which either points it
 * at an existing file named by its id or adds it to a queue. The worker takes items from that
 * queue, streams each URL into its file, and posts start, progress and completion tasks to a
 * main-looper Handler. loadingIds is shared between caller threads and the worker: it keeps an id
 * from being queued twice and marks files still being written.
 */
package com.velbevik.vogue.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velbevik.vogue.Common;
import com.velbevik.vogue.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

public class AudioCache {

    private static final String TAG = AudioCache.class.getSimpleName();

    private File cacheDir;
    private AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Fair semaphore of downloadMax permits; the worker holds one for each download, from acquire
     * until the finally block releases it.
     */
    private final Semaphore downloadPermits;
    /**
     * Unbounded hand-off from requestAudio to the worker; take blocks while it is empty.
     */
    private LinkedBlockingDeque<AudioInfo> pendingQueue = new LinkedBlockingDeque<>();
    private ArrayList<AudioInfo> audios = new ArrayList<>();
    /**
     * Ids that are queued or downloading. The worker creates the target file before writing to it,
     * so an existing file counts as cached only when its id is absent here.
     */
    private Set<String> loadingIds = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Bound to the main looper, so the posted start, progress and completion tasks run on the main
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private DownloadThread downloadThread;

    public AudioCache(Context context, int downloadMax, String cacheDirPath) {
        this(context, downloadMax, cacheDirPath, true);
    }

    /**
     * A null cacheDirPath falls back to Common.VOICE_DIR. The worker starts here as a daemon
     * thread, so it does not keep the process alive.
     */
    public AudioCache(Context context, int downloadMax, String cacheDirPath, boolean cancelWorking) {
        if (cacheDirPath != null) {
            cacheDir = new File(cacheDirPath);
        } else {
            cacheDir = new File(Common.VOICE_DIR);
        }

        downloadPermits = new Semaphore(downloadMax, true);
        running.set(true);
        downloadThread = new DownloadThread();
        downloadThread.setDaemon(true);
        downloadThread.start();
    }

    /**
     * Returns true only when the file already exists and is not loading, after setting its path on
     * audioInfo. A null info, id or URL returns false and queues nothing. A repeat request for an
     * id that is already loading also returns false without queueing.
     */
    public boolean requestAudio(AudioInfo audioInfo) {
        boolean hasLocal = false;
        do {
            if (audioInfo == null) {
                break;
            }
            if (audioInfo.getId() == null) {
                break;
            }

            String audioUrl = audioInfo.getAudioUrl();
            if (audioUrl == null) {
                break;
            }

            File localFile = new File(cacheDir, audioInfo.getId());
            if (localFile.exists() && !loadingIds.contains(audioInfo.getId())) {
                audioInfo.setAudioLocalPath(localFile.getPath());
                hasLocal = true;
                break;
            } else {
                // Checking and adding under one lock keeps two callers from both queueing the same
                // id.
                synchronized (loadingIds) {
                    if (loadingIds.contains(audioInfo.getId())) {
                        break;
                    }
                    loadingIds.add(audioInfo.getId());
                }
            }

            pendingQueue.add(audioInfo);
        } while (false);

        return hasLocal;
    }

    public void stop() {
        // The worker checks this flag only at the top of its loop; the interrupt wakes it if it is
        // waiting on the queue. A download in progress runs to completion first.
        running.set(false);
        downloadThread.interrupt();
    }

    class DownloadThread extends Thread {
        private DownloadThread() {
        }

        @Override
        public void run() {
            while (true) {
                if (!running.get()) {
                    break;
                }

                AudioInfo audioInfo;
                try {
                    // Blocks until a request arrives; an interrupt from stop lands here and sends
                    // control back to the running check.
                    audioInfo = pendingQueue.take();
                    downloadPermits.acquire();
                } catch (InterruptedException ie) {
                    continue;
                }

                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                File localFile = new File(cacheDir, audioInfo.getId());
                if (!localFile.exists()) {
                    try {
                        localFile.createNewFile();
                    } catch (IOException ioe) {
                        LogUtils.debug(TAG, ioe.getMessage());
                    }
                }
                InputStream input = null;
                OutputStream output = null;
                try {
                    // The length comes from conn, but the bytes are read through a second stream
                    // from url.openStream(). getContentLength gives -1 when the server sends no
                    // length.
                    URL url = new URL(audioInfo.getAudioUrl());
                    URLConnection conn = url.openConnection();
                    conn.connect();
                    int lengthOfFile = conn.getContentLength();
                    input = new BufferedInputStream(url.openStream());
                    output = new FileOutputStream(localFile);

                    mainHandler.post(new StartTask(this, audioInfo));

                    long total = 0;
                    byte data[] = new byte[1024];
                    while (true) {
                        int count = input.read(data);
                        if (count == -1) {
                            break;
                        }
                        total += count;

                        // total is cumulative: if every read fills the 1024-byte buffer, a
                        // 3000-byte body posts 1024, 2048 and 3000.
                        mainHandler.post(new ProgressTask(this, audioInfo, total, lengthOfFile));

                        output.write(data, 0, count);
                    }
                } catch (Exception e) {
                    // Deleting the partial file keeps a later request from taking it as cached.
                    localFile.delete();
                    LogUtils.debug(TAG, e.getMessage());
                } catch (OutOfMemoryError e) {
                    LogUtils.debug(TAG, e.getMessage());
                } finally {
                    try {
                        if (output != null) {
                            output.flush();
                            output.close();
                        }

                        if (input != null) {
                            input.close();
                        }
                    } catch (IOException e) {
                        LogUtils.debug(TAG, e.getMessage());
                    }
                    // Runs whether or not the copy succeeded. The permit is returned, the id is
                    // freed so requestAudio will treat an existing file as cached, and completion
                    // is posted with the file.
                    downloadPermits.release();

                    loadingIds.remove(audioInfo.getId());

                    mainHandler.post(new CompletionTask(this, audioInfo, localFile));
                }
            }
        }
    }
}

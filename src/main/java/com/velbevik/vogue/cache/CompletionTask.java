package com.velbevik.vogue.cache;

import java.io.File;
import java.io.IOException;

/**
 * Ends one download on the main thread: a file with content becomes the audio's local path and
 * the listener hears onComplete; a missing or empty file is an error.
 */
class CompletionTask implements Runnable {
    final AudioCache.DownloadThread thread;
    private final AudioInfo audioInfo;
    private final File file;

    CompletionTask(AudioCache.DownloadThread thread, AudioInfo audioInfo, File file) {
        this.thread = thread;
        this.audioInfo = audioInfo;
        this.file = file;
    }

    @Override
    public void run() {
        if (file.exists() && file.length() > 0) {
            audioInfo.setAudioLocalPath(file.getPath());
            if (audioInfo.getListener() != null) {
                audioInfo.getListener().onComplete(audioInfo);
            }
        } else if (audioInfo.getListener() != null) {
            audioInfo.getListener().onError(new IOException("cannot load " + audioInfo.getAudioUrl()), audioInfo);
        }
    }
}

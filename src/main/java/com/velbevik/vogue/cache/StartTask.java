package com.velbevik.vogue.cache;

/**
 * Tells the audio's listener on the main thread that its download has begun.
 */
class StartTask implements Runnable {
    final AudioCache.DownloadThread thread;
    private final AudioInfo audioInfo;

    StartTask(AudioCache.DownloadThread thread, AudioInfo audioInfo) {
        this.thread = thread;
        this.audioInfo = audioInfo;
    }

    @Override
    public void run() {
        if (audioInfo.getListener() != null) {
            audioInfo.getListener().onStart(audioInfo);
        }
    }
}

package com.velbevik.vogue.cache;

/**
 * Tells the audio's listener on the main thread how far its download has come, in percent; 0 while
 * the server sent no length.
 */
class ProgressTask implements Runnable {
    final AudioCache.DownloadThread thread;
    private final AudioInfo audioInfo;
    private final long total;
    private final int length;

    ProgressTask(AudioCache.DownloadThread thread, AudioInfo audioInfo, long total, int length) {
        this.thread = thread;
        this.audioInfo = audioInfo;
        this.total = total;
        this.length = length;
    }

    @Override
    public void run() {
        if (audioInfo.getListener() != null) {
            audioInfo.getListener().onProgress(audioInfo, length > 0 ? (int) (total * 100 / length) : 0);
        }
    }
}

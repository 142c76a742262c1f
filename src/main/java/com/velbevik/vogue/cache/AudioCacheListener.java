/*
 * Audio download callbacks with empty default bodies, so subclasses override only the events they
 * need.
 */
package com.velbevik.vogue.cache;

public class AudioCacheListener {
    public void onStart(AudioInfo audioInfo) {
    }

    public void onProgress(AudioInfo audioInfo, int progress) {
    }

    public void onComplete(AudioInfo audioInfo) {
    }

    public void onError(Throwable e, AudioInfo audioInfo) {

    }
}

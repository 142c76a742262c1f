/*
 * Mutable holder for one audio request: an id that AudioCache also uses as the cached file name, a
 * source URL, a local path, a position and a listener.
 */
package com.velbevik.vogue.cache;

public class AudioInfo {
    private String id = null;
    private String audioUrl = null;
    /**
     * AudioCache.requestAudio sets this when the file already exists in the cache directory and is
     * not loading.
     */
    private String audioLocalPath;
    /**
     * Stays -1 until setPosition is called.
     */
    private int position = -1;
    private AudioCacheListener listener = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getAudioLocalPath() {
        return audioLocalPath;
    }

    public void setAudioLocalPath(String audioLocalPath) {
        this.audioLocalPath = audioLocalPath;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public AudioCacheListener getListener() {
        return listener;
    }

    public void setListener(AudioCacheListener listener) {
        this.listener = listener;
    }
}

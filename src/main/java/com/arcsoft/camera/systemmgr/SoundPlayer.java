package com.arcsoft.camera.systemmgr;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Plays the camera's short sounds, each loaded once under an id of the caller's.
 */
public class SoundPlayer {
	private final SoundPool soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 0);
	private final SparseIntArray sounds = new SparseIntArray();

	public void load(int id, Context context, int rawRes) {
		sounds.put(id, soundPool.load(context, rawRes, 1));
	}

	public void play(int id) {
		if (sounds.indexOfKey(id) >= 0) {
			soundPool.play(sounds.get(id), 1.f, 1.f, 1, 0, 1.f);
		}
	}

	public void release() {
		soundPool.release();
		sounds.clear();
	}
}

package com.velbevik.vogue.utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Measures (CacheSizeThread) and empties (CacheDeleteThread) the image cache under
 * Common.SERVER_DIR on worker threads and reports each step to its listener, on those threads.
 * ExpiredCacheThread removes the files older than 7 days.
 */
public class CacheCleaner {

	public enum CacheCleanerState {
		Initialized, BeginComputeSize, ComputingSize, EndComputeSize, BeginClean, Cheaning, CheanEnd
	}

	public interface CacheCleanerListener {
		void onStateChanged(CacheCleanerState state);
	}

	// Shared with ExpiredCacheThread: a cancel stops every walk at its next entry.
	static volatile boolean cancelled = false;
	static volatile boolean running = false;

	final CacheCleanerListener listener;
	final List<File> cacheFiles = new ArrayList<File>();
	// size in MB
	volatile float cacheSize = 0;
	volatile Thread computeThread;
	volatile Thread cleanThread;

	public CacheCleaner(CacheCleanerListener listener) {
		this.listener = listener;
	}

	/**
	 * Starts measuring unless a measure is running; the listener hears EndComputeSize when
	 * getCacheSize() holds the total.
	 */
	public void computeSize() {
		if (computeThread == null) {
			cancelled = false;
			cacheFiles.clear();
			computeThread = new CacheSizeThread(this);
			computeThread.start();
		}
	}

	/**
	 * Starts deleting the cache contents unless a clean is running; the listener hears CheanEnd.
	 */
	public void clean() {
		if (cleanThread == null) {
			cancelled = false;
			cleanThread = new CacheDeleteThread(this);
			cleanThread.start();
		}
	}

	public void cancel() {
		cancelled = true;
	}

	public float getCacheSize() {
		return cacheSize;
	}

	/**
	 * Starts removing the cached files older than 7 days unless a pass is running.
	 */
	public static void deleteExpired() {
		if (!running) {
			running = true;
			new ExpiredCacheThread().start();
		}
	}
}

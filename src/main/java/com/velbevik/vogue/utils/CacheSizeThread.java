/*
 * Walks Common.SERVER_DIR recursively on a background thread, adding each regular file to
 * cleaner.cacheFiles and its size to cleaner.cacheSize. The walk sits between Initialized,
 * BeginComputeSize, ComputingSize and EndComputeSize listener calls, and computeThread is cleared
 * at the end.
 */
package com.velbevik.vogue.utils;

import com.velbevik.vogue.Common;

import java.io.File;

class CacheSizeThread extends Thread {
	final CacheCleaner cleaner;

	CacheSizeThread(CacheCleaner cleaner) {
		super();
		this.cleaner = cleaner;
	}

	private void computeDirSize(String path) {
		File dir = new File(path);
		File[] array = dir.listFiles();

		if (array != null) {
			for (File file : array) {
				if (cleaner.cancelled == true) {
					break;
				}

				if (file.isFile()) {
					cleaner.cacheFiles.add(file);
					// size in MB
					cleaner.cacheSize += file.length() / 1024F / 1024F;
				} else if (file.isDirectory()) {
					computeDirSize(file.getAbsolutePath());
				}
			}
		}
	}

	@Override
	public void run() {
		// Reset first so that a second run does not add onto the previous total.
		cleaner.cacheSize = 0;

		cleaner.listener.onStateChanged(CacheCleaner.CacheCleanerState.Initialized);
		cleaner.listener.onStateChanged(CacheCleaner.CacheCleanerState.BeginComputeSize);
		cleaner.listener.onStateChanged(CacheCleaner.CacheCleanerState.ComputingSize);

		computeDirSize(Common.SERVER_DIR);

		cleaner.listener.onStateChanged(CacheCleaner.CacheCleanerState.EndComputeSize);

		cleaner.computeThread = null;
	}
}

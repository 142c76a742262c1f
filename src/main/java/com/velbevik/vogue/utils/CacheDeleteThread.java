/*
 * Empties Common.SERVER_DIR on a background thread, reporting BeginClean, Cheaning and CheanEnd to
 * the shared CacheCleaner's listener and clearing cleaner.cleanThread when done. Once
 * cleaner.cancelled is true, the walk stops before the next entry.
 */
package com.velbevik.vogue.utils;

import com.velbevik.vogue.Common;

import java.io.File;

class CacheDeleteThread extends Thread {
	final CacheCleaner cleaner;

	CacheDeleteThread(CacheCleaner cleaner) {
		super();
		this.cleaner = cleaner;
	}

	private void deleteDir(String path) {
		File dir = new File(path);
		File[] array = dir.listFiles();

		if (array != null) {
			for (File file : array) {
				if (cleaner.cancelled == true) {
					break;
				}

				if (file.isFile()) {
					file.delete();
				} else if (file.isDirectory()) {
					deleteDir(file.getAbsolutePath());
					// Runs after the recursive call so the directory is already empty when
					// deleted; the root directory itself is kept.
					file.delete();
				}
			}
		}
	}

	@Override
	public void run() {
		cleaner.listener.onStateChanged(CacheCleaner.CacheCleanerState.BeginClean);
		cleaner.listener.onStateChanged(CacheCleaner.CacheCleanerState.Cheaning);

		deleteDir(Common.SERVER_DIR);

		cleaner.listener.onStateChanged(CacheCleaner.CacheCleanerState.CheanEnd);

		cleaner.cleanThread = null;
	}
}

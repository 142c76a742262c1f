/*
 * Deletes files under Common.SERVER_DIR whose last modification is at least seven days before now,
 * keeping all directories. CacheCleaner.running is true while the walk runs, and
 * CacheCleaner.cancelled stops it early.
 */
package com.velbevik.vogue.utils;

import com.velbevik.vogue.Common;

import java.io.File;
import java.util.Calendar;

class ExpiredCacheThread extends Thread {
	private Calendar calendar;

	private void deleteExpiredFiles(String path) {
		// Reset on each directory visited, so the cutoff moves forward slightly as the recursion
		// proceeds.
		calendar = Calendar.getInstance();

		File dir = new File(path);
		File[] array = dir.listFiles();

		if (array != null) {
			for (File file : array) {
				if (CacheCleaner.cancelled == true) {
					break;
				}

				if (file.isDirectory()) {
					deleteExpiredFiles(file.getAbsolutePath());
				} else {
					// files older than 7 days
					if (calendar.getTimeInMillis() - file.lastModified() >= 604800000L) {
						file.delete();
					}
				}
			}
		}
	}

	@Override
	public void run() {
		CacheCleaner.running = true;
		deleteExpiredFiles(Common.SERVER_DIR);
		CacheCleaner.running = false;
	}
}

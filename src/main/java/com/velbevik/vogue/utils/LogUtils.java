/*
 * Sends log lines to android.util.Log under one fixed tag and can also write a string to a file
 * under a hidden directory on external storage. Each of the five level methods first tests its own
 * bit in logLevelMask, then tests the trace bit, and passes the message through formatMessage.
 * When tracing is on, getTraceInfo is appended to the message before formatting, so the caller's
 * location ends the line. writeToFile reports its own failures through error.
 */
package com.velbevik.vogue.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class LogUtils {
	/**
	 * Each level is its own power of two, so one AND against the mask tests it; the trace flag
	 * (4096) lies above the 0xFF block that holds the levels.
	 */
	private static final int LEVEL_VERBOSE = 1;
	private static final int LEVEL_DEBUG = 2;
	private static final int LEVEL_INFO = 4;
	private static final int LEVEL_WARN = 8;
	private static final int LEVEL_ERROR = 16;

	private static final int FLAG_TRACE = 4096;

	private static final String LOG_TAG = "MKXJ";

	private static final String CLASS_NAME = LogUtils.class.getSimpleName();
	// all levels enabled, with caller trace appended
	private static int logLevelMask = 0xFF | FLAG_TRACE;

	/**
	 * Built once when the class loads: the external storage root, then "." plus LOG_TAG, then
	 * "/.logs".
	 */
	private static final String logDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "." + LOG_TAG).getPath() + "/.logs";

	public static void i(String className, String message) {
		// With the default mask 0xFF | 4096 = 4351, bit 4 is set, so info lines are logged;
		// clearing that bit silences this method only.
		if ((logLevelMask & LEVEL_INFO) == LEVEL_INFO) {
			if ((logLevelMask & FLAG_TRACE) == FLAG_TRACE) {
				// getTraceInfo is called directly from here, so its stack index 2 is the code that
				// called i, not i itself.
				Log.i(LOG_TAG, formatMessage(className, message + getTraceInfo()));
			} else {
				Log.i(LOG_TAG, formatMessage(className, message));
			}
		}
	}

	public static void debug(String className, String message) {
		if ((logLevelMask & LEVEL_DEBUG) == LEVEL_DEBUG) {
			if ((logLevelMask & FLAG_TRACE) == FLAG_TRACE) {
				Log.d(LOG_TAG, formatMessage(className, message + getTraceInfo()));
			} else {
				Log.d(LOG_TAG, formatMessage(className, message));
			}
		}
	}

	public static void v(String className, String message) {
		if ((logLevelMask & LEVEL_VERBOSE) == LEVEL_VERBOSE) {
			if ((logLevelMask & FLAG_TRACE) == FLAG_TRACE) {
				Log.v(LOG_TAG, formatMessage(className, message + getTraceInfo()));
			} else {
				Log.v(LOG_TAG, formatMessage(className, message));
			}
		}
	}

	public static void error(String className, String message) {
		if ((logLevelMask & LEVEL_ERROR) == LEVEL_ERROR) {
			if ((logLevelMask & FLAG_TRACE) == FLAG_TRACE) {
				Log.e(LOG_TAG, formatMessage(className, message + getTraceInfo()));
			} else {
				Log.e(LOG_TAG, formatMessage(className, message));
			}
		}
	}

	public static void w(String className, String message) {
		if ((logLevelMask & LEVEL_WARN) == LEVEL_WARN) {
			if ((logLevelMask & FLAG_TRACE) == FLAG_TRACE) {
				Log.w(LOG_TAG, formatMessage(className, message + getTraceInfo()));
			} else {
				Log.w(LOG_TAG, formatMessage(className, message));
			}
		}
	}

	public static void writeToFile(String filename, String content) {
		File dir = new File(logDirectory);
		// If mkdirs fails, the failure shows up as an exception in the try below and is logged.
		if (!dir.exists()) {
			dir.mkdirs();
		}
		BufferedOutputStream stream = null;
		try {
			File file = new File(dir, filename);
			// createNewFile does nothing when the file exists, and FileOutputStream opened without
			// append truncates it, so each call replaces the file's content.
			file.createNewFile();
			stream = new BufferedOutputStream(new FileOutputStream(file));
			// getBytes uses the platform default charset.
			stream.write(content.getBytes());
			stream.close();
		} catch (Exception e) {
			// error only writes to Log, never to a file, so a failure here cannot loop back into
			// writeToFile.
			LogUtils.error(CLASS_NAME, e.toString());
		} finally {
			// This covers a write that threw after the stream opened; after a normal close, the
			// second close lands in the empty catch.
			if (stream != null) {
				try {
					stream.close();
				} catch (Exception e) {
				}
			}
		}
	}

	// element 2 is the caller of the logging method
	private static String getTraceInfo() {
		StringBuffer buffer = new StringBuffer();
		StackTraceElement[] trace = (new Throwable()).getStackTrace();
		// A stack of two or fewer frames has no caller frame, so an empty suffix is returned.
		if (trace.length <= 2) {
			return "";
		}

		buffer.append("   {at ");
		// Gives a suffix such as "   {at com.example.Foo.bar(Foo.java:42)}".
		buffer.append(trace[2].getClassName()).append(".").append(trace[2].getMethodName()).append("(").append(trace[2].getFileName()).append(":")
				.append(trace[2].getLineNumber()).append(")}");

		return buffer.toString();
	}

	private static String formatMessage(String className, String message) {
		StringBuffer buffer = new StringBuffer();
		// For example, formatMessage("Foo", "hi") returns "[Foo]" followed by a tab and "hi".
		buffer.append("[").append(className).append("]").append("\t").append(message);
		return buffer.toString();
	}
}

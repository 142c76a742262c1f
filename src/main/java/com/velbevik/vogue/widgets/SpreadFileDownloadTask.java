/*
 * Downloads the file at imageUrl on a worker thread into Common.SERVER_DIR, naming it by the MD5
 * of the URL, and reuses that file if it already exists. When the file is in place, the activity's
 * UI thread gets a SpreadFileLoadedRunnable. On any exception it gets a SpreadFileFailedRunnable.
 * webView is package-private so those runnables can reach the web view through this task.
 */
package com.velbevik.vogue.widgets;

import com.velbevik.vogue.Common;
import com.velbevik.vogue.utils.MD5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class SpreadFileDownloadTask extends Thread {
	final SpreadWebView webView;
	private final String imageUrl;
	private final String titleText;
	private final String subtitle;
	private final String linkUrl;

	SpreadFileDownloadTask(SpreadWebView spreadWebView, String image,
			String title, String sub, String link) {
		super();
		this.webView = spreadWebView;
		imageUrl = image;
		titleText = title;
		subtitle = sub;
		linkUrl = link;
	}

	@Override
	public void run() {
		String imageKey = MD5Utils.getMd5(imageUrl.getBytes());
		String fileName = Common.SERVER_DIR + "/" + imageKey;
		File file = new File(fileName);

		InputStream inputStream = null;
		FileOutputStream outputStream = null;

		// Only the file's existence is checked, so a file already on disk under this key is handed
		// on without being downloaded again.
		if (!file.exists()) {
			try {
				URL url = new URL(imageUrl);
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				connection.connect();
				inputStream = connection.getInputStream();
				// The stream writes directly to the final name. Deleting the file on failure keeps
				// a partial download from passing the existence check later.
				outputStream = new FileOutputStream(file);
				byte bytes[] = new byte[8192];
				int size;

				// read returns -1 at end of stream, and the loop stops on any value that is not
				// positive.
				do {
					size = inputStream.read(bytes);
					if (size > 0) {
						outputStream.write(bytes, 0, size);
					}
				} while (size > 0);

				inputStream.close();
				outputStream.close();
				onFileReady(fileName);
			} catch (Exception e) {
				// Either stream may still be null if the failure came before it was opened; the
				// exception from closing it is swallowed here.
				try {
					inputStream.close();
				} catch (Exception e1) {

				}
				try {
					outputStream.close();
				} catch (Exception e1) {

				}

				file.delete();
				webView.activity
						.runOnUiThread(new SpreadFileFailedRunnable(this));
			}
		} else {
			onFileReady(fileName);
		}
	}

	private void onFileReady(String fileName) {
		if (fileName == null || fileName.length() == 0) {
			return;
		}

		// Arguments go in this order: the path, then title, subtitle and link, matching the
		// constructor's four string slots in turn.
		webView.activity.runOnUiThread(new SpreadFileLoadedRunnable(this,
				fileName, titleText, subtitle, linkUrl));
	}
}

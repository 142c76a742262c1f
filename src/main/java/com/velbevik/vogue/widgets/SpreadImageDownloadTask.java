/*
 * Fetches an image on a worker thread into a cache file under Common.SERVER_DIR, named by the MD5
 * of the URL, and skips the download when that file exists. It then decodes the file and posts an
 * ApplyBitmapRunnable with the bitmap, title, subtitle and link to the activity's UI thread. A
 * download or decode failure posts a SpreadImageFailedRunnable instead.
 */
package com.velbevik.vogue.widgets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velbevik.vogue.Common;
import com.velbevik.vogue.utils.MD5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class SpreadImageDownloadTask extends Thread {
	final SpreadWebView webView;
	private final String imageUrl;
	private final String titleText;
	private final String subtitle;
	private final String linkUrl;

	SpreadImageDownloadTask(SpreadWebView spreadWebView, String image,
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
		// The download goes to a ".tmp" sibling, so the final name only appears after a full copy,
		// and the existence check never sees a partial file.
		File tmpFile = new File(fileName + ".tmp");

		InputStream inputStream = null;
		FileOutputStream outputStream = null;

		if (!file.exists()) {
			try {
				URL url = new URL(imageUrl);
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				connection.connect();
				inputStream = connection.getInputStream();
				outputStream = new FileOutputStream(tmpFile);
				byte bytes[] = new byte[8192];
				int size;

				// read returns -1 at end of stream; any non-positive count ends the loop.
				do {
					size = inputStream.read(bytes);
					if (size > 0) {
						outputStream.write(bytes, 0, size);
					}
				} while (size > 0);

				inputStream.close();
				outputStream.close();
				// The rename happens after both streams are closed. If it does not take effect,
				// decoding the final path returns null and the failure branch in onImageReady
				// runs.
				tmpFile.renameTo(file);
				onImageReady(fileName);
			} catch (Exception e) {
				// A stream that was never opened is still null here, and the resulting exception
				// is swallowed.
				try {
					inputStream.close();
				} catch (Exception e1) {

				}
				try {
					outputStream.close();
				} catch (Exception e1) {

				}

				// Only the temporary file is removed; an existing final file is never touched on
				// this path.
				tmpFile.delete();
				webView.activity
						.runOnUiThread(new SpreadImageFailedRunnable(this));
			}
		} else {
			// A cached file still goes through decoding, so a corrupt cache entry gets deleted and
			// reported as a failure.
			onImageReady(fileName);
		}
	}

	private void onImageReady(String fileName) {
		if (fileName == null || fileName.length() == 0) {
			return;
		}

		// Decoding runs on this worker thread. A file that cannot be decoded is deleted and the
		// failure callback runs.
		Bitmap image = BitmapFactory.decodeFile(fileName);
		if (image != null) {
			webView.activity.runOnUiThread(new ApplyBitmapRunnable(this, image,
					titleText, subtitle, linkUrl));
		} else {
			new File(fileName).delete();
			webView.activity
					.runOnUiThread(new SpreadImageFailedRunnable(this));
		}
	}
}

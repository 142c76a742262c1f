/*
 * Background thread that makes sure the image for a spread page is stored locally and then starts
 * sharing on the UI thread. The file is named by the MD5 of the picture URL under the server
 * directory, so a URL already fetched is reused without a download. An existing file or a finished
 * download posts the success runnable; any exception deletes the partial file and posts the
 * failure runnable.
 */
package com.velbevik.vogue.widgets;

import com.velbevik.vogue.Common;
import com.velbevik.vogue.utils.MD5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class SpreadDownloadThread extends Thread {
	final SpreadWebView owner;
	private final String picUrl;
	private final String url;
	private final String title;
	private final String description;

	SpreadDownloadThread(SpreadWebView owner, String picUrl, String url, String title,
			String description) {
		this.owner = owner;
		this.picUrl = picUrl;
		this.url = url;
		this.title = title;
		this.description = description;
	}
	
	@Override
	public void run() {
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		String md5 = MD5Utils.getMd5(this.picUrl.getBytes());
		String fileName = Common.SERVER_DIR + "/" + md5;
		File file = new File(fileName);
		
		if (!file.exists()) {
			
			try {
				
				HttpURLConnection connection = (HttpURLConnection) new URL(this.picUrl)
						.openConnection();
				connection.connect();
				inputStream = connection.getInputStream();
				
				outputStream = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int read = 0;
				
				// Copies in 8192-byte chunks until read returns zero or -1 at the end of the
				// stream.
				while ((read = inputStream.read(buffer)) > 0)
					outputStream.write(buffer, 0, read);
				inputStream.close();
				outputStream.close();
				onFileReady(fileName);
			} catch (Exception e) {

				// Either stream may still be null here, so each close sits in its own try.
				try {
					inputStream.close();
				} catch (Exception exception) {
				}

				try {
					outputStream.close();
				} catch (Exception exception) {
				}

				// Deleting the partial file stops a broken download from being taken as already
				// fetched on the next run.
				file.delete();
				this.owner.activity.runOnUiThread(new SpreadDownloadFailRunnable(this));
			}
		} else {
			onFileReady(fileName);
		}
	}

	private void onFileReady(String fileName) {
		if ((fileName == null) || (fileName.length() == 0)) {
			return;
		}

		// Posts success to the UI thread, passing the local file path as the imagePath argument.
		this.owner.activity.runOnUiThread(new SpreadDownloadSuccessRunnable(this, fileName, this.url,
				this.title, this.description));
	}
}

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
	private final String url;
	private final String info1;
	private final String info2;
	private final String info3;

	SpreadDownloadThread(SpreadWebView owner, String url, String info1, String info2,
			String info3) {
		this.owner = owner;
		this.url = url;
		this.info1 = info1;
		this.info2 = info2;
		this.info3 = info3;
	}
	
	@Override
	public void run() {
		InputStream inputStream = null;
		FileOutputStream outputStream = null;
		// The cache file name is the URL's MD5 under SERVER_DIR, so one URL always maps to one
		// file.
		String md5 = MD5Utils.getMd5(this.url.getBytes());
		String fileName = new StringBuilder(String.valueOf(Common.SERVER_DIR))
				.append("/").append(md5).toString();
		File file = new File(fileName);
		
		// An existing file is reused without any network request.
		if (!file.exists()) {
			
			try {
				
				HttpURLConnection connection = (HttpURLConnection) new URL(this.url)
						.openConnection();
				connection.connect();
				inputStream = connection.getInputStream();
				
				outputStream = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int read = 0;
				
				// Copies in 8192-byte chunks until read returns no more bytes.
				while ((read = inputStream.read(buffer)) > 0)
					outputStream.write(buffer, 0, read);
				inputStream.close();
				outputStream.close();
				onFileReady(fileName);
			} catch (Exception e) {

				try {
					inputStream.close();
				} catch (Exception exception) {
				}

				try {
					outputStream.close();
				} catch (Exception exception) {
				}

				// A failed download deletes the partial file, so the exists check above never
				// reuses it.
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

		// Posts success to the UI thread, passing the local file path as the url argument.
		this.owner.activity.runOnUiThread(new SpreadDownloadSuccessRunnable(this, fileName, this.info1,
				this.info2, this.info3));
	}
}

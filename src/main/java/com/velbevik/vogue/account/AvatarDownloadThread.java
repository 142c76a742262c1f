/*
 * Background thread that fetches the avatar image at a URL into a local cache file and shows it on
 * the account screen. The cache file name is the MD5 of the URL bytes under Common.SERVER_DIR, so
 * a URL already fetched is decoded from disk without a network request. After decoding, the bitmap
 * is stored in the activity's headBitmap and AvatarSetRunnable is posted to the UI thread to
 * display it.
 */
package com.velbevik.vogue.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velbevik.vogue.Common;
import com.velbevik.vogue.utils.LogUtils;
import com.velbevik.vogue.utils.MD5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载Avatar
 * 
 */
class AvatarDownloadThread extends Thread {
	final AccountActivity activity;
	private final String url;

	AvatarDownloadThread(AccountActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public void run() {
		// A null URL skips both the download and the display.
		if (url != null) {
			String file = MD5Utils.getMd5(url.getBytes());
			String path = Common.SERVER_DIR + "/" + file;
			File localFile = new File(path);
			if (!localFile.exists()) {
				InputStream in = null;
				FileOutputStream out = null;
				try {
					URL orderURL = new URL(url);
					HttpURLConnection conn = (HttpURLConnection) orderURL
							.openConnection();
					conn.connect(); // 连接
					in = conn.getInputStream();
					out = new FileOutputStream(localFile);

					// Copies the response in 8192-byte chunks until read reports no more data.
					byte[] buffer = new byte[8192];
					int numRead = 0;

					do {
						numRead = in.read(buffer);
						if (numRead > 0) {
							out.write(buffer, 0, numRead);
						}
					} while (numRead > 0);
					in.close();
					out.close();
				}

				catch (Exception e) {
					try {
						in.close();
					} catch (Exception e1) {
						LogUtils.debug(AccountActivity.TAG, e1.getMessage());
					}
					try {
						out.close();
					} catch (Exception e1) {
						LogUtils.debug(AccountActivity.TAG, e1.getMessage());
					}
					// Removes any partly written file so that the next run downloads again instead
					// of decoding a truncated cache entry.
					localFile.delete();
				}
			}
			try {
				// Decodes whether the file was just downloaded or was already cached; if the
				// download failed the file is gone, decodeFile yields null and nothing is shown.
				Bitmap bitmap = BitmapFactory.decodeFile(path);
				if (bitmap != null) {
					activity.headBitmap = bitmap;
					activity.runOnUiThread(new AvatarSetRunnable(this));
				}
			} catch (OutOfMemoryError e) {
				LogUtils.debug(AccountActivity.TAG, e.getMessage());
			}
		}
	}
}

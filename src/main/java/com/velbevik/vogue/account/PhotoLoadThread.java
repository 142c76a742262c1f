/*
 * Background thread that fetches a photo URL into the local cache and shows a scaled bitmap of it
 * in the given image view. Files are named by the MD5 of the URL bytes under Common.SERVER_DIR,
 * the same scheme as AvatarDownloadThread, so a URL already on disk is decoded without a request.
 * The display step is posted to the UI thread as ImageSetRunnable, which also marks the view as
 * loaded.
 */
package com.velbevik.vogue.account;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.arcsoft.camera.systemmgr.ScaleUtils;
import com.velbevik.vogue.Common;
import com.velbevik.vogue.utils.BitmapUtils;
import com.velbevik.vogue.utils.LogUtils;
import com.velbevik.vogue.utils.MD5Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 预览图片加载
 * 
 */
class PhotoLoadThread extends Thread {
	final ImageFileActivity activity;
	private final String url;
	private final ImageView imageView;
	
	PhotoLoadThread(ImageFileActivity activity, String url, ImageView imageView) {
		this.activity = activity;
		this.url = url;
		this.imageView = imageView;
	}

	public void run() {
		// A null URL leaves the view untouched.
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

					// Copies in 8192-byte chunks until read reports no more data.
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
						LogUtils.debug(ImageFileActivity.TAG, e1.getMessage());
					}
					try {
						out.close();
					} catch (Exception e1) {
						LogUtils.debug(ImageFileActivity.TAG, e1.getMessage());
					}
					// Deletes the partial file so that a failed download is tried again next time
					// instead of being decoded.
					localFile.delete();
				}
			}
			try {
				// Both size arguments are ScaleUtils.scaleSize(136); when the result is null,
				// nothing is posted.
				Bitmap bitmap = BitmapUtils.decodeBitmap(path,
						ScaleUtils.scaleSize(136), ScaleUtils.scaleSize(136));
				if (bitmap != null)
					activity.runOnUiThread(new ImageSetRunnable(this,
							imageView, bitmap));
			} catch (OutOfMemoryError e) {
				LogUtils.debug(ImageFileActivity.TAG, e.getMessage());
			}
		}
	}
}

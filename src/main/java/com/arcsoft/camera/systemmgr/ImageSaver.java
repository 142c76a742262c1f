/*
 * save runs on the caller's thread only to pick the folder, copy the position and build a
 * timestamp name, then queues a task that picks a free file name, writes the bytes, adds EXIF
 * orientation and position, and has the media manager scan the file. Every task shares one worker
 * thread, so pause can wait for earlier saves by queuing an empty task behind them.
 */
package com.arcsoft.camera.systemmgr;

import android.media.ExifInterface;

import com.arcsoft.camera.configmgr.ConfigMgr;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps photos in the photo folder, one after another on a worker thread, with their orientation
 * and, while location logging is on, where they were taken.
 */
public class ImageSaver {
	private final MediaManager mediaManager;
	private final ConfigMgr configMgr;
	private final SystemReceiverMgr receiverMgr;
	/**
	 * One thread runs the tasks in the order they were queued, so no two saves choose or write a
	 * file at the same time.
	 */
	private final ExecutorService worker = Executors.newSingleThreadExecutor();

	public ImageSaver(MediaManager mediaManager, ConfigMgr configMgr, SystemReceiverMgr receiverMgr) {
		this.mediaManager = mediaManager;
		this.configMgr = configMgr;
		this.receiverMgr = receiverMgr;
	}

	/** Saves the JPEG as taken, with the clockwise rotation in degrees that shows it upright. */
	public void save(final byte[] jpeg, final int rotation) {
		final File dir = mediaManager.getStorageDir();
		// Without storage the photo is dropped with a warning and nothing is queued.
		if (dir == null) {
			LogUtils.log(2, "ImageSaver no storage, photo not kept");
			return;
		}
		// The position is copied now, at save time; with logging off it stays invalid and no GPS
		// tags are written.
		final LocationMgr.MLocationInfo location = new LocationMgr.MLocationInfo();
		if (1 == ((Integer) configMgr.getConfig(16781330).value).intValue()) {
			LocationMgr.MLocationInfo.copy((LocationMgr.MLocationInfo) receiverMgr.getData(3), location);
		}
		final String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
		worker.execute(new Runnable() {
			@Override
			public void run() {
				File file = new File(dir, name + ".jpg");
				// Names only go down to the second, so a clash gets a suffix: with name.jpg and
				// name_1.jpg present, the photo becomes name_2.jpg.
				for (int n = 1; file.exists(); n++) {
					file = new File(dir, name + "_" + n + ".jpg");
				}
				write(file, jpeg, rotation, location);
			}
		});
	}

	private void write(File file, byte[] jpeg, int rotation, LocationMgr.MLocationInfo location) {
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(jpeg);
			} finally {
				out.close();
			}
			ExifInterface exif = new ExifInterface(file.getPath());
			// Any rotation other than 90, 180 or 270, such as 0, is written as normal orientation.
			exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(rotation == 90 ? ExifInterface.ORIENTATION_ROTATE_90
					: rotation == 180 ? ExifInterface.ORIENTATION_ROTATE_180
					: rotation == 270 ? ExifInterface.ORIENTATION_ROTATE_270 : ExifInterface.ORIENTATION_NORMAL));
			if (location.valid) {
				exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, toRational(location.latitude));
				exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, location.latitude >= 0 ? "N" : "S");
				exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, toRational(location.longitude));
				exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, location.longitude >= 0 ? "E" : "W");
			}
			exif.saveAttributes();
			mediaManager.scanFile(file);
		} catch (IOException e) {
			LogUtils.log(1, "ImageSaver cannot write " + file + ": " + e);
		}
	}

	/** Degrees as EXIF writes them: "degrees/1,minutes/1,milliseconds of arc/1000". */
	private static String toRational(double degrees) {
		// The sign is dropped here and carried by the N/S or E/W tag; for 10.25 the result is
		// 10/1,15/1,0/1000.
		degrees = Math.abs(degrees);
		int whole = (int) degrees;
		double minutes = (degrees - whole) * 60;
		int wholeMinutes = (int) minutes;
		return whole + "/1," + wholeMinutes + "/1," + Math.round((minutes - wholeMinutes) * 60000) + "/1000";
	}

	/** Waits until the photos handed in so far are written. */
	public void pause() {
		try {
			// The empty task runs only after every save queued before it, so get returns once
			// those are written; on interrupt the flag is set again and pause returns early.
			worker.submit(new Runnable() {
				@Override
				public void run() {
				}
			}).get();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		} catch (ExecutionException e) {
			LogUtils.log(1, "ImageSaver " + e);
		}
	}

	public void release() {
		// Tasks already queued still run; no new ones are accepted.
		worker.shutdown();
	}
}

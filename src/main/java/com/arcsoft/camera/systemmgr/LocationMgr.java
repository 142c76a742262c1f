/*
 * start asks each enabled provider for updates with this object as the listener, and stop removes
 * it from all of them. Each fix becomes a new valid MLocationInfo that goes to the callback, and
 * readers keep their own copy through MLocationInfo.copy.
 */
package com.arcsoft.camera.systemmgr;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * Follows the device's position while enabled and reports each fix as message 117571657.
 */
public class LocationMgr implements LocationListener {
	/**
	 * At most one update a minute, and only after 10 m of movement, per provider.
	 */
	private static final long MIN_TIME_MS = 60000;
	private static final float MIN_DISTANCE_M = 10;

	/** A position; valid is false until a fix came in. */
	public static class MLocationInfo {
		public boolean valid = false;
		public double latitude = 0;
		public double longitude = 0;

		public static void copy(MLocationInfo src, MLocationInfo dst) {
			dst.valid = src.valid;
			dst.latitude = src.latitude;
			dst.longitude = src.longitude;
		}
	}

	private final LocationManager locationManager;
	private final IBase callback;

	LocationMgr(Context context, IBase callback) {
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.callback = callback;
	}

	void start() {
		try {
			for (String provider : new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }) {
				// A disabled provider is skipped; with neither one enabled, no fix is ever sent.
				if (locationManager.isProviderEnabled(provider)) {
					locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this);
				}
			}
		} catch (SecurityException e) {
			// The exception ends the loop, so a provider not yet reached is not asked either.
			LogUtils.log(2, "LocationMgr no location permission");
		}
	}

	void stop() {
		locationManager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		// A new object for each fix, so a receiver holding an earlier one does not see it change.
		MLocationInfo info = new MLocationInfo();
		info.valid = true;
		info.latitude = location.getLatitude();
		info.longitude = location.getLongitude();
		callback.sendMessage(117571657, info);
	}
}

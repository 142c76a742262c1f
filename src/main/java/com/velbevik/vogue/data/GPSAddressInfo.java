package com.velbevik.vogue.data;

/**
 * One address component of a geocoding result.
 */
public class GPSAddressInfo {
	/**
	 * No field of this object needs decoding.
	 */
	public void URLDecode() {
	}
}

package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * A GPS position, as text.
 */
public class GpsInfo {
	private String lat;// 纬度
	private String lon;// 经度

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	/**
	 * Strings are encoded in place, so call this once.
	 */
	public void URLEncode() {
		lat = RPCClient.urlEncode(lat);
		lon = RPCClient.urlEncode(lon);
	}
}

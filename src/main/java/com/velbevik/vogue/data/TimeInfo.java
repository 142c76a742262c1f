package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * One appointment time of a day; flag 1 means it can be chosen.
 */
public class TimeInfo {
	private String time;
	private int flag;

	public String getTime() {
		return time;
	}

	public int getFlag() {
		return flag;
	}

	/**
	 * Strings are decoded in place, so call this once.
	 */
	public void URLDecode() {
		time = RPCClient.urlDecode(time);
	}
}

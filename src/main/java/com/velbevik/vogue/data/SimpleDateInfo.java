package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * An appointment: date as yyyyMMdd and time as HH:mm.
 */
public class SimpleDateInfo {
	private int date;
	private String time;

	public int getDate() {
		return date;
	}

	public void setDate(int date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Strings are encoded in place, so call this once.
	 */
	public void URLEncode() {
		time = RPCClient.urlEncode(time);
	}

	/**
	 * Strings are decoded in place, so call this once.
	 */
	public void URLDecode() {
		time = RPCClient.urlDecode(time);
	}
}

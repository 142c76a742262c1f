package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * One profile value to change.
 */
public class EditUserInfo {
	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Strings are encoded in place, so call this once.
	 */
	public void URLEncode() {
		key = RPCClient.urlEncode(key);
		value = RPCClient.urlEncode(value);
	}
}

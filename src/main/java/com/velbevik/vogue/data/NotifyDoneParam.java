package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * Socket acknowledgement that an event was handled. It does not extend CommonParam.
 */
public class NotifyDoneParam {
	private String action;
	private String value;

	public void setAction(String action) {
		this.action = action;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * Strings are encoded in place, so call this once.
	 */
	public void URLEncode() {
		action = RPCClient.urlEncode(action);
		value = RPCClient.urlEncode(value);
	}
}

package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * Notice with a text to show.
 */
public class NotifyDoneRes extends CommonRes {
	private String msg;

	public String getMsg() {
		return msg;
	}

	/**
	 * Strings are decoded in place, so call this once.
	 */
	@Override
	public void URLDecode() {
		msg = RPCClient.urlDecode(msg);
	}
}

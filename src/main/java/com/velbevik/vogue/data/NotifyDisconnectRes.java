package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * Notice that the server closes the connection.
 */
public class NotifyDisconnectRes extends CommonRes {
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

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

package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * Result of a profile change.
 */
public class EditUserRes extends CommonRes {
	private int code;
	private String errmsg;

	public int getCode() {
		return code;
	}

	public String getErrmsg() {
		return errmsg;
	}

	/**
	 * Strings are decoded in place, so call this once.
	 */
	@Override
	public void URLDecode() {
		errmsg = RPCClient.urlDecode(errmsg);
	}
}

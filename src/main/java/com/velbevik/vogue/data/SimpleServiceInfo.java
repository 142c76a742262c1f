package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * Title of the service a comment is about.
 */
public class SimpleServiceInfo {
	private String title;

	public String getTitle() {
		return title;
	}

	/**
	 * Strings are decoded in place, so call this once.
	 */
	public void URLDecode() {
		title = RPCClient.urlDecode(title);
	}
}

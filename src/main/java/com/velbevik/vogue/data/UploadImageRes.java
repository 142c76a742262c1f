package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * Result of an upload: the url of the stored file.
 */
public class UploadImageRes extends CommonRes {
	private int code;
	private String url;

	public int getCode() {
		return code;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Strings are decoded in place, so call this once.
	 */
	@Override
	public void URLDecode() {
		url = RPCClient.urlDecode(url);
	}
}

package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * Result of a photo upload: the stored url and the photo slot it was for.
 */
public class EditProfileRes extends CommonRes {
	private int code;
	private String url;
	private int flag;// 照片位置

	public int getCode() {
		return code;
	}

	public String getUrl() {
		return url;
	}

	public int getFlag() {
		return flag;
	}

	/**
	 * Strings are decoded in place, so call this once.
	 */
	@Override
	public void URLDecode() {
		url = RPCClient.urlDecode(url);
	}
}

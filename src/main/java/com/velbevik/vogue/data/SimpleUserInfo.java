package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * Icon and nickname of a user.
 */
public class SimpleUserInfo {
	private String icon;
	private String nickname;

	public String getIcon() {
		return icon;
	}

	public String getNickname() {
		return nickname;
	}

	/**
	 * Strings are decoded in place, so call this once.
	 */
	public void URLDecode() {
		icon = RPCClient.urlDecode(icon);
		nickname = RPCClient.urlDecode(nickname);
	}
}

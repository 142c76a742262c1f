package com.velbevik.vogue.data;

/**
 * Profile of a user.
 */
public class UserRes extends CommonRes {
	private int code;
	private UserInfo info;

	public int getCode() {
		return code;
	}

	public UserInfo getInfo() {
		return info;
	}

	/**
	 * Nested objects and list entries are decoded only when present; a null one is skipped.
	 */
	@Override
	public void URLDecode() {
		if (info != null) {
			info.URLDecode();
		}
	}
}

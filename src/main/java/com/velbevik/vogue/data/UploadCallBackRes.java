package com.velbevik.vogue.data;

/**
 * Result of an upload callback.
 */
public class UploadCallBackRes extends CommonRes {
	private int code;

	public int getCode() {
		return code;
	}
}

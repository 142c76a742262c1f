package com.velbevik.vogue.data;

/**
 * Result of saving the address list.
 */
public class EditAddressRes extends CommonRes {
	private int code;

	public int getCode() {
		return code;
	}
}

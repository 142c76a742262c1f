package com.velbevik.vogue.data;

/**
 * New-message flag of the user.
 */
public class MessageRemindRes extends CommonRes {
	private int code;
	private int closenewmsg;

	public int getCode() {
		return code;
	}

	public int getClosenewmsg() {
		return closenewmsg;
	}
}

package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * Login result: code, a first-login flag, an error message and the user info.
 */
public class LoginRes extends CommonRes {
	private int code;
	private int isfirst;
	private String errmsg;
	private UserInfo info;

	/**
	 * @return the code
	 */
	public int getCode() {
		return code;
	}

	/**
	 * @param code
	 *            the code to set
	 */
	public void setCode(int code) {
		this.code = code;
	}

	/**
	 * @return the isfirst
	 */
	public int getIsfirst() {
		return isfirst;
	}

	/**
	 * @param isfirst
	 *            the isfirst to set
	 */
	public void setIsfirst(int isfirst) {
		this.isfirst = isfirst;
	}

	/**
	 * @return the errmsg
	 */
	public String getErrmsg() {
		return errmsg;
	}

	/**
	 * @param errmsg the errmsg to set
	 */
	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	/**
	 * @return the info
	 */
	public UserInfo getInfo() {
		return info;
	}

	/**
	 * @param info
	 *            the info to set
	 */
	public void setInfo(UserInfo info) {
		this.info = info;
	}

	/**
	 * errmsg is decoded even when info is missing, so a response without user info still gets a
	 * readable message.
	 */
	@Override
	public void URLDecode() {
		errmsg = RPCClient.urlDecode(errmsg);
		if (info != null) {
			info.URLDecode();
		}
	}
	

}

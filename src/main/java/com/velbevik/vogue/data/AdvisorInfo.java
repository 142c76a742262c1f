package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * One designer of the user, with the address and the kinds of service offered.
 */
public class AdvisorInfo {
	private String userid;
	private String name;
	private String icon;// 头像
	private String phone;
	private int newmessages;// 新消息数
	private AddressInfo address;
	private boolean isstore;// 是否到店
	private boolean isvisit;// 是否上门

	public String getUserid() {
		return userid;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getPhone() {
		return phone;
	}

	public int getNewmessages() {
		return newmessages;
	}

	public AddressInfo getAddress() {
		return address;
	}

	public boolean getIsstore() {
		return isstore;
	}

	public boolean getIsvisit() {
		return isvisit;
	}

	/**
	 * Strings are decoded in place, so call this once. Nested objects and list entries are decoded
	 * only when present; a null one is skipped.
	 */
	public void URLDecode() {
		userid = RPCClient.urlDecode(userid);
		name = RPCClient.urlDecode(name);
		icon = RPCClient.urlDecode(icon);
		phone = RPCClient.urlDecode(phone);
		if (address != null) {
			address.URLDecode();
		}
	}
}

package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * A designer who can take an order, with the price and the distance.
 */
public class OrderStylistInfo {
	private String userid;
	private String name;
	private String icon;
	private double realprice;
	private double score;
	private double distance;
	private AddressInfo address;

	public String getUserid() {
		return userid;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public double getRealprice() {
		return realprice;
	}

	public double getScore() {
		return score;
	}

	public double getDistance() {
		return distance;
	}

	public AddressInfo getAddress() {
		return address;
	}

	/**
	 * Strings are decoded in place, so call this once. Nested objects and list entries are decoded
	 * only when present; a null one is skipped.
	 */
	public void URLDecode() {
		userid = RPCClient.urlDecode(userid);
		name = RPCClient.urlDecode(name);
		icon = RPCClient.urlDecode(icon);
		if (address != null) {
			address.URLDecode();
		}
	}
}

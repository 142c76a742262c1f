package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * One coupon. type: 0 price, 1 discount, 2 threshold, 3 pay; status: -1 invalid, 0 used, 1
 * usable.
 */
public class CouponInfo {
	private String id;
	private String name;
	private String description;
	private String enddate;
	private double discount;
	private int type;
	private int status;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getEnddate() {
		return enddate;
	}

	public double getDiscount() {
		return discount;
	}

	public int getType() {
		return type;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Strings are decoded in place, so call this once.
	 */
	public void URLDecode() {
		id = RPCClient.urlDecode(id);
		name = RPCClient.urlDecode(name);
		description = RPCClient.urlDecode(description);
		enddate = RPCClient.urlDecode(enddate);
	}
}

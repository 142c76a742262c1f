package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * One order in the order list.
 */
public class OrderInfo {
	private String orderid;
	private String title;
	private String thumburl;
	private int status;
	private String status2;// 订单状态描述
	private String designer;
	private double money;
	private SimpleDateInfo appointment;
	private AddressInfo address;

	public String getOrderid() {
		return orderid;
	}

	public String getTitle() {
		return title;
	}

	public String getThumburl() {
		return thumburl;
	}

	public int getStatus() {
		return status;
	}

	public String getStatus2() {
		return status2;
	}

	public String getDesigner() {
		return designer;
	}

	public double getMoney() {
		return money;
	}

	public SimpleDateInfo getAppointment() {
		return appointment;
	}

	public AddressInfo getAddress() {
		return address;
	}

	/**
	 * Strings are decoded in place, so call this once. Nested objects and list entries are decoded
	 * only when present; a null one is skipped.
	 */
	public void URLDecode() {
		orderid = RPCClient.urlDecode(orderid);
		title = RPCClient.urlDecode(title);
		thumburl = RPCClient.urlDecode(thumburl);
		status2 = RPCClient.urlDecode(status2);
		designer = RPCClient.urlDecode(designer);
		if (appointment != null) {
			appointment.URLDecode();
		}
		if (address != null) {
			address.URLDecode();
		}
	}
}

/*
 * Holds four strings describing a QR code record: its URL, a pay name, an order number and an add
 * date, with URLDecode to decode all four in place.
 */
package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * 付款二维码信息
 */
public class QRCodeInfo {
	
	private String url;//二维码的网址
	private String payname;//支付名称
	private String ordernum;//订单号
	private String adddate;//创建时间；

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPayname() {
		return payname;
	}

	public void setPayname(String payname) {
		this.payname = payname;
	}

	public String getOrdernum() {
		return ordernum;
	}

	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}

	public String getAdddate() {
		return adddate;
	}

	public void setAdddate(String adddate) {
		this.adddate = adddate;
	}

	/**
	 * Each field is replaced by the result of RPCClient.urlDecode, so a second call decodes again:
	 * a value such as %2541 would become %41 and then A.
	 */
	public void URLDecode() {
		url = RPCClient.urlDecode(url);
		payname = RPCClient.urlDecode(payname);
		ordernum = RPCClient.urlDecode(ordernum);
		adddate = RPCClient.urlDecode(adddate);
	}
}

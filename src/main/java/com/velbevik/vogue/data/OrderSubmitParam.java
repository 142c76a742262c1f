package com.velbevik.vogue.data;

import android.content.Context;

import com.velbevik.vogue.server.RPCClient;

/**
 * Order submission: the same fields as OrderPriceParam plus orderid and the payment channel
 * paytype.
 */
public class OrderSubmitParam extends CommonParam {
	private String userid;// 用户id
	private String goodsid;// 服务类型
	private String orderid;// 订单标记
	private String couponid;// 优惠券id
	private String designerid;// 设计师id
	private int flag;
	private SimpleDateInfo appointment;// 预约时间
	private AddressInfo address;// 地址
	private int paytype;// 支付渠道

	public OrderSubmitParam(Context context) {
		super(context);

	}

	/**
	 * @return the userid
	 */
	public String getUserid() {
		return userid;
	}

	/**
	 * @return the paytype
	 */
	public int getPaytype() {
		return paytype;
	}

	/**
	 * @param paytype
	 *            the paytype to set
	 */
	public void setPaytype(int paytype) {
		this.paytype = paytype;
	}

	/**
	 * @return the orderid
	 */
	public String getOrderid() {
		return orderid;
	}

	/**
	 * @param orderid
	 *            the orderid to set
	 */
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	/**
	 * @param userid
	 *            the userid to set
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}

	/**
	 * @return the goodsid
	 */
	public String getGoodsid() {
		return goodsid;
	}

	/**
	 * @param goodsid
	 *            the goodsid to set
	 */
	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	/**
	 * @return the couponid
	 */
	public String getCouponid() {
		return couponid;
	}

	/**
	 * @param couponid
	 *            the couponid to set
	 */
	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}

	/**
	 * @return the designerid
	 */
	public String getDesignerid() {
		return designerid;
	}

	/**
	 * @param designerid
	 *            the designerid to set
	 */
	public void setDesignerid(String designerid) {
		this.designerid = designerid;
	}

	/**
	 * @return the flag
	 */
	public int getFlag() {
		return flag;
	}

	/**
	 * @param flag
	 *            the flag to set
	 */
	public void setFlag(int flag) {
		this.flag = flag;
	}

	/**
	 * @return the appointment
	 */
	public SimpleDateInfo getAppointment() {
		return appointment;
	}

	/**
	 * @param appointment
	 *            the appointment to set
	 */
	public void setAppointment(SimpleDateInfo appointment) {
		this.appointment = appointment;
	}

	/**
	 * @return the address
	 */
	public AddressInfo getAddress() {
		return address;
	}

	/**
	 * @param address
	 *            the address to set
	 */
	public void setAddress(AddressInfo address) {
		this.address = address;
	}

	/**
	 * Encodes the shared device fields first, then the five id strings, then the nested
	 * appointment and address when present. flag and paytype are numeric and go out unchanged.
	 * Each call encodes again, so run it once per request.
	 */
	@Override
	public void URLEncode() {
		super.URLEncode();
		this.orderid = RPCClient.urlEncode(orderid);
		this.userid = RPCClient.urlEncode(userid);
		this.goodsid = RPCClient.urlEncode(goodsid);
		this.couponid = RPCClient.urlEncode(couponid);
		this.designerid = RPCClient.urlEncode(designerid);
		if (appointment != null) {
			appointment.URLEncode();
		}
		if (address != null) {
			address.URLEncode();
		}

	}

}

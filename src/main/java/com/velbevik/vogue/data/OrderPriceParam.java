package com.velbevik.vogue.data;

import android.content.Context;

import com.velbevik.vogue.server.RPCClient;

/**
 * Request to price an order for the given user, service type, coupon, designer, appointment and
 * address.
 */
public class OrderPriceParam extends CommonParam {
	private String userid;//用户id
	private String goodsid;//服务类型
	private String couponid;//优惠券id
	private String designerid;//设计师id
	/**
	 * flag is numeric and is sent without encoding.
	 */
	private int flag;
	private SimpleDateInfo appointment;//预约时间
	private AddressInfo address;//地址
	
	public OrderPriceParam(Context context) {
		super(context);
	}

	/**
	 * @return the userid
	 */
	public String getUserid() {
		return userid;
	}

	/**
	 * @param userid the userid to set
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
	 * @param goodsid the goodsid to set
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
	 * @param couponid the couponid to set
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
	 * @param designerid the designerid to set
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
	 * @param flag the flag to set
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
	 * @param appointment the appointment to set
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
	 * @param address the address to set
	 */
	public void setAddress(AddressInfo address) {
		this.address = address;
	}

	/**
	 * Shared fields first, then this request's ids. A null id goes to RPCClient.urlEncode as is,
	 * while a null appointment or address is skipped. Encoding is in place, so encode once.
	 */
	@Override
	public void URLEncode() {
		super.URLEncode();
		userid=RPCClient.urlEncode(userid);
		goodsid=RPCClient.urlEncode(goodsid);
		couponid=RPCClient.urlEncode(couponid);
		designerid=RPCClient.urlEncode(designerid);
		if (appointment!=null){
			appointment.URLEncode();
		}
		if (address!=null){
			address.URLEncode();
		}
		
	}
	

}

package com.velbevik.vogue.data;

import android.content.Context;

import com.velbevik.vogue.server.RPCClient;

/**
 * Request for the order time list, keyed by user, service type and designer, with the user's GPS
 * position.
 */
public class OrderTimeListParam extends CommonParam {
	private String userid;// 用户id
	private String goodsid;// 服务类型
	private GpsInfo gps;// 用户GPS位置信息
	private String designerid;// 设计师id
	
	public OrderTimeListParam(Context context) {
		super(context);
		
	}
	/**
	 * @return the userid
	 */
	public String getUserid() {
		return userid;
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
	 * @return the gps
	 */
	public GpsInfo getGps() {
		return gps;
	}

	/**
	 * @param gps
	 *            the gps to set
	 */
	public void setGps(GpsInfo gps) {
		this.gps = gps;
	}

	/**
	 * Same order as OrderAddressListParam: shared fields via super, then the ids, then gps only
	 * when set. Encoding is in place, so call it once.
	 */
	@Override
	public void URLEncode() {
		super.URLEncode();
		userid = RPCClient.urlEncode(userid);
		goodsid = RPCClient.urlEncode(goodsid);
		designerid = RPCClient.urlEncode(designerid);
		if (gps != null) {
			gps.URLEncode();
		}

	}

}

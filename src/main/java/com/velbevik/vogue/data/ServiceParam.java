package com.velbevik.vogue.data;

import android.content.Context;

import com.velbevik.vogue.server.RPCClient;

/**
 * Request for the details of one service.
 */
public class ServiceParam extends CommonParam {
	private String goodsid;// 服务id

	public ServiceParam(Context context) {
		super(context);
	}

	public void setGoodsid(String goodsid) {
		this.goodsid = goodsid;
	}

	/**
	 * The shared device fields are encoded first by super. Strings are encoded in place, so call
	 * this once.
	 */
	@Override
	public void URLEncode() {
		super.URLEncode();
		goodsid = RPCClient.urlEncode(goodsid);
	}
}

package com.velbevik.vogue.data;

import android.content.Context;

import com.velbevik.vogue.server.RPCClient;

/**
 * Request for the services one designer offers.
 */
public class AdvisorServiceListParam extends CommonParam {
	private String userid;// 用户id
	private String designerid;// 发型师id

	public AdvisorServiceListParam(Context context) {
		super(context);
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setDesignerid(String designerid) {
		this.designerid = designerid;
	}

	/**
	 * The shared device fields are encoded first by super. Strings are encoded in place, so call
	 * this once.
	 */
	@Override
	public void URLEncode() {
		super.URLEncode();
		userid = RPCClient.urlEncode(userid);
		designerid = RPCClient.urlEncode(designerid);
	}
}

package com.velbevik.vogue.data;

import android.content.Context;

import com.velbevik.vogue.server.RPCClient;

/**
 * Paged request for the show list.
 */
public class ShowListParam extends CommonParam {
	private String userid;// 用户id
	private String preid;// 上次拉到的最后一条id
	private int pagesize;// 单页记录数

	public ShowListParam(Context context) {
		super(context);
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setPreid(String preid) {
		this.preid = preid;
	}

	public void setPagesize(int pagesize) {
		this.pagesize = pagesize;
	}

	/**
	 * The shared device fields are encoded first by super. Strings are encoded in place, so call
	 * this once.
	 */
	@Override
	public void URLEncode() {
		super.URLEncode();
		userid = RPCClient.urlEncode(userid);
		preid = RPCClient.urlEncode(preid);
	}
}

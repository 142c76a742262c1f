package com.velbevik.vogue.data;

import android.content.Context;

import com.velbevik.vogue.server.RPCClient;

import java.util.List;

/**
 * Request to delete addresses of the user by their ids.
 */
public class RemoveAddressParam extends CommonParam {
	private String userid;// 用户id
	private List<String> list;// 地址id

	public RemoveAddressParam(Context context) {
		super(context);
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setList(List<String> list) {
		this.list = list;
	}

	/**
	 * The shared device fields are encoded first by super. Strings are encoded in place, so call
	 * this once. Nested objects and list entries are encoded only when present; a null one is
	 * skipped.
	 */
	@Override
	public void URLEncode() {
		super.URLEncode();
		userid = RPCClient.urlEncode(userid);
		if (list != null) {
			for (int index = 0; index < list.size(); index++) {
				list.set(index, RPCClient.urlEncode(list.get(index)));
			}
		}
	}
}

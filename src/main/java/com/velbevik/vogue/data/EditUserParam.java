package com.velbevik.vogue.data;

import android.content.Context;

import com.velbevik.vogue.server.RPCClient;

import java.util.List;

/**
 * Request to change profile values, given as key/value pairs.
 */
public class EditUserParam extends CommonParam {
	private String userid;// 用户id
	private List<EditUserInfo> list;// 修改项

	public EditUserParam(Context context) {
		super(context);
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setList(List<EditUserInfo> list) {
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
				EditUserInfo editUserInfo = list.get(index);
				if (editUserInfo != null) {
					editUserInfo.URLEncode();
				}
			}
		}
	}
}

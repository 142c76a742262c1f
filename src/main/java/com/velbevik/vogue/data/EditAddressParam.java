package com.velbevik.vogue.data;

import android.content.Context;

import com.velbevik.vogue.server.RPCClient;

import java.util.List;

/**
 * Request to save the user's address list; each entry is encoded in place.
 */
public class EditAddressParam extends CommonParam {
	private String userid;// 用户id
	private List<AddressInfo> address;// 地址列表

	public EditAddressParam(Context context) {
		super(context);
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setAddress(List<AddressInfo> address) {
		this.address = address;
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
		if (address != null) {
			for (int index = 0; index < address.size(); index++) {
				AddressInfo addressInfo = address.get(index);
				if (addressInfo != null) {
					addressInfo.URLEncode();
				}
			}
		}
	}
}

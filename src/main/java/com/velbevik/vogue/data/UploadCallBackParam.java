package com.velbevik.vogue.data;

import android.content.Context;

import com.velbevik.vogue.server.RPCClient;

/**
 * Tells the server that an upload identified by flag and id is complete.
 */
public class UploadCallBackParam extends CommonParam {
	private int flag;
	private String id;

	public UploadCallBackParam(Context context) {
		super(context);
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The shared device fields are encoded first by super. Strings are encoded in place, so call
	 * this once.
	 */
	@Override
	public void URLEncode() {
		super.URLEncode();
		id = RPCClient.urlEncode(id);
	}
}

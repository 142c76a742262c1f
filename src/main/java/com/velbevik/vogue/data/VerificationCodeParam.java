package com.velbevik.vogue.data;

import android.content.Context;

import com.velbevik.vogue.server.RPCClient;

/**
 * Request for an SMS captcha.
 */
public class VerificationCodeParam extends CommonParam {
	private String mobile;// 手机号

	public VerificationCodeParam(Context context) {
		super(context);
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * The shared device fields are encoded first by super. Strings are encoded in place, so call
	 * this once.
	 */
	@Override
	public void URLEncode() {
		super.URLEncode();
		mobile = RPCClient.urlEncode(mobile);
	}
}

package com.velbevik.vogue.data;

import android.content.Context;

import com.velbevik.vogue.server.RPCClient;

/**
 * Login by mobile number and the SMS captcha.
 */
public class LoginParam extends CommonParam {
	private String mobile;// 手机号
	private String captcha;// 验证码

	public LoginParam(Context context) {
		super(context);
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setCaptcha(String captcha) {
		this.captcha = captcha;
	}

	/**
	 * The shared device fields are encoded first by super. Strings are encoded in place, so call
	 * this once.
	 */
	@Override
	public void URLEncode() {
		super.URLEncode();
		mobile = RPCClient.urlEncode(mobile);
		captcha = RPCClient.urlEncode(captcha);
	}
}

package com.velbevik.vogue.data;

/**
 * Base for responses; app_res_code is "200" unless something sets it.
 */
public class CommonRes {
	private String app_res_code = "200";// http访问返回码

	private String sign;// 签名

	/**
	 * @return the app_res_code
	 */
	public String getApp_res_code() {
		
		return app_res_code;
	}

	/**
	 * @param app_res_code
	 *            the app_res_code to set
	 */
	public void setApp_res_code(String app_res_code) {
		this.app_res_code = app_res_code;
	}

	/**
	 * @return the sign
	 */
	public String getSign() {
		return sign;
	}

	/**
	 * @param sign
	 *            the sign to set
	 */
	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * Numeric form of app_res_code: null or unparsable text yields 0. For example "404" gives 404
	 * and "abc" gives 0 after the stack trace is printed.
	 */
	public int getResCode() {
		int result = 0;
		try {
			if (app_res_code != null) {
				result = Integer.parseInt(app_res_code);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return result;
	}
	/**
	 * No-op here; subclasses override it to decode their own string fields.
	 */
	public void URLDecode() {
		
	}

}

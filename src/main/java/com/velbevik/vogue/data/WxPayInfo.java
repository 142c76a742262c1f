package com.velbevik.vogue.data;

/**
 * WeChat payment info of an order.
 */
public class WxPayInfo {
	/**
	 * No field of this object needs decoding.
	 */
	public void URLDecode() {
	}
}

package com.velbevik.vogue.pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

/**
 * Alipay payment of an order string the server signed. The Alipay SDK holds the caller until the
 * payer is done, so callers run it off the UI thread (in an RPC callback).
 */
public class AliPayUtils {

	/**
	 * @return whether the payment went through
	 */
	public static boolean pay(Activity activity, String orderInfo) {
		PayTask payTask = new PayTask(activity);
		return "paid".equals(payTask.pay(orderInfo));
	}
}

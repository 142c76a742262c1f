package com.velbevik.vogue.pay;

import android.app.Activity;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velbevik.vogue.data.WxPayInfo;

/**
 * WeChat payment of an order. WeChat takes the request and the payer returns to the app from it;
 * the caller finds out in onResume.
 */
public class WxPayUtils {

	private static final String APP_ID = "YOUR_WX_APP_ID";

	public static void pay(Activity activity, WxPayInfo info) {
		IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);
		api.registerApp(APP_ID);
		PayReq req = new PayReq();
		req.orderId = info.getOrderid();
		req.title = info.getTitle();
		req.money = info.getMoney();
		api.sendReq(req);
	}
}

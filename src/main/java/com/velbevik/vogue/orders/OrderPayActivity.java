/*
 * Lets the user pick a payment method for one order and starts payment through the chosen
 * provider. The order id and price arrive as intent extras. pay asks the server for payment data
 * and shows the progress view. Replies of types 105 and 106 reach onRequestComplete, which sends
 * messages to the handler and then either passes the data to the provider helper or signals
 * failure. Because the WeChat flow leaves this screen, its outcome is checked in onResume through
 * a flag on the application object. Success is returned to the caller as RESULT_OK.
 */
package com.velbevik.vogue.orders;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevik.vogue.BaseActivity;
import com.velbevik.vogue.R;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.VogueApplication;
import com.velbevik.vogue.data.AliPayParam;
import com.velbevik.vogue.data.AliPayRes;
import com.velbevik.vogue.data.WxPayInfo;
import com.velbevik.vogue.data.WxPayParam;
import com.velbevik.vogue.data.WxPayRes;
import com.velbevik.vogue.pay.AliPayUtils;
import com.velbevik.vogue.pay.WxPayUtils;
import com.velbevik.vogue.server.RPCClient;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class OrderPayActivity extends BaseActivity implements RPCClient.OnRequestListener {

	private static final int TYPE_ALIPAY = 0;
	private static final int TYPE_WEIXIN = 1;
	private static final int TYPE_OTHER = 2;
	

	private String orderId;
	private String servicePrice;

	private RadioGroup payGroup;
	/**
	 * Defaults to 0, which is TYPE_ALIPAY, until the radio group changes it.
	 */
	int payType;
	View progressView;
	private View payButton;
	private TextView priceView;
	
	private Handler handler = new PayResultHandler(this);

	private boolean weixinPaid; // 微信返回时判断支付是否正确，避免退出微信以后未支付仍然跳转

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_order_activity);

		Intent intent = getIntent();
		orderId = intent.getStringExtra("extra_order_id");
		servicePrice = intent.getStringExtra("extra_service_price");

		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The application's success flag is read only after a WeChat request has been answered
		// with code 1. When the flag is set, the screen returns RESULT_OK and clears it, so a
		// later pay screen does not read a stale success.
		if (weixinPaid) {
			VogueApplication app = (VogueApplication) getApplication();
			if (app.isWeixinPaySucceed()) {
				setResult(RESULT_OK);
				finish();
				app.setWeixinPaySucceed(false);
			}
		}
	}

	private void initViews() {

		initTitleBar();

		payGroup = (RadioGroup) findViewById(R.id.pay_group);
		progressView = findViewById(R.id.progressbar_layout);
		payGroup.setOnCheckedChangeListener(new PayTypeCheckListener(this));

		payButton = findViewById(R.id.btn_pay);
		payButton.setOnClickListener(new PayClickListener(this));

		priceView = (TextView) findViewById(R.id.tv_price);
		priceView.setText(servicePrice);
	}

	final void pay() {
		// Both the install check and the API-support check run before any server request. Failing
		// either one shows a toast and returns before the progress view appears.
		if (payType == TYPE_WEIXIN) {
			IWXAPI api = WXAPIFactory.createWXAPI(this,
					"YOUR_WX_APP_ID");
			if (!api.isWXAppInstalled()) {
				Toast.makeText(this, R.string.str_pay_weixin_install, Toast.LENGTH_SHORT).show();
				return;
			}
			if (!api.isWXAppSupportAPI()) {
				Toast.makeText(this, R.string.str_pay_weixin_version, Toast.LENGTH_SHORT).show();
				return;
			}

			WxPayParam param = new WxPayParam(this);
			param.setUserid(UserConfig.getInstance().getUserId());
			param.setOrderid(orderId);
			RPCClient.getInstance().getWxPayInfo(param, this);
		} else if (payType == TYPE_ALIPAY) {
			AliPayParam param = new AliPayParam(this);
			param.setUserid(UserConfig.getInstance().getUserId());
			param.setOrderid(orderId);
			RPCClient.getInstance().getAliPayInfo(param, this);
		}
		progressView.setVisibility(View.VISIBLE);
	}

	private void initTitleBar() {

		TextView textView = (TextView) findViewById(R.id.title_name);
		textView.setText(R.string.str_place_order);

		findViewById(R.id.btn_back).setOnClickListener(
				new CloseClickListener(this));

	}

	@Override
	public void onRequestComplete(final int resCode, int type,
			final int requestId, final Object response) {

		switch (type) {
		case 105:
			// Message 1 is sent for every reply of this type before the result is examined;
			// message 0 follows only on a failed result.
			handler.sendEmptyMessage(1);
			if (resCode == 200) {
				AliPayRes res = (AliPayRes) response;
				// Success needs resCode 200, a non-null response and code 1. A null info, or a
				// false return from AliPayUtils.pay, leaves the screen open without sending
				// message 0.
				if (res != null && res.getCode() == 1) { // 正常
					String info = res.getInfo();
					if (null != info) {
						if (AliPayUtils.pay(OrderPayActivity.this,
								info)) {
							setResult(RESULT_OK);
							finish();
						}
					}
				} else {
					handler.sendEmptyMessage(0);
				}
			} else {
				handler.sendEmptyMessage(0);
			}
			break;
		case 106:
			handler.sendEmptyMessage(1);
			if (resCode == 200) {
				WxPayRes res = (WxPayRes) response;
				if (res != null && res.getCode() == 1) { // 正常
					WxPayInfo info = res.getInfo();
					if (null != info) {
						WxPayUtils.pay(OrderPayActivity.this,
								info);
					}
					
					// The flag is set even when info is null, so onResume checks the
					// application-level result after any code-1 reply.
					weixinPaid = true;
				} else {
					handler.sendEmptyMessage(0);
				}
			} else {
				handler.sendEmptyMessage(0);
			}
			break;

		default:
			break;
		}

	}
}

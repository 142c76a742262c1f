/*
 * Shows one order's details, fetched from the server by the order id passed in the launching
 * intent. onCreate binds the views, sends the detail request and shows the progress layout. Server
 * replies come back through onRequestComplete and are posted to the UI thread. updateViews reads
 * the service, payInfo, advisor, orderTime, address, qrCode, warning, status and payButtonText
 * fields, so all of them must be set before it runs. When a child screen reports a change, the
 * detail is fetched again and resultChanged is set, which finish turns into RESULT_OK for the
 * caller.
 */
package com.velbevik.vogue.orders;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevik.vogue.BaseActivity;
import com.velbevik.vogue.R;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.data.AddressInfo;
import com.velbevik.vogue.data.AdvisorInfo;
import com.velbevik.vogue.data.OrderDetailParam;
import com.velbevik.vogue.data.OrderUpdateParam;
import com.velbevik.vogue.data.OrderUpdateRes;
import com.velbevik.vogue.data.PayInfo;
import com.velbevik.vogue.data.QRCodeInfo;
import com.velbevik.vogue.data.RefundParam;
import com.velbevik.vogue.data.RefundRes;
import com.velbevik.vogue.data.ServiceInfo;
import com.velbevik.vogue.data.SimpleDateInfo;
import com.velbevik.vogue.pulltorefresh.PullToRefreshScrollView;
import com.velbevik.vogue.server.RPCClient;
import com.velbevik.vogue.widgets.MyDialog;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * As the request listener, this activity receives the results of every RPC call it makes in
 * onRequestComplete.
 */
public class OrderDetailActivity extends BaseActivity implements RPCClient.OnRequestListener {
	
	/**
	 * 结果改变标志
	 */
	boolean resultChanged;
	/**
	 * 显示进度条的布局
	 */
	View progressLayout;
	/**
	 * 服务图标
	 */
	private ImageView thumbView;
	/**
	 * 服务名称
	 */
	private TextView nameView;
	/**
	 * 服务实际价格
	 */
	private TextView realPriceView;
	/**
	 * 支付订单按钮
	 */
	private Button payButton;
	/**
	 * 客服名称
	 */
	private TextView advisorNameView;

	/**
	 * 订单时间
	 */
	private TextView orderTimeView;
	/**
	 * 地址
	 */
	private TextView addressView;
	/**
	 * 二维码
	 */
	private ImageView qrCodeView;
	/**
	 * 支付方式布局
	 */
	private View payTypeLayout;
	/**
	 * 支付方式
	 */
	private TextView payTypeView;
	/**
	 * 订单编号
	 */
	private TextView orderNumView;
	/**
	 * 优惠名称
	 */
	private TextView discountNameView;
	/**
	 * 优惠价格
	 */
	private TextView discountPriceView;
	/**
	 * 支付价格
	 */
	private TextView payPriceView;
	/**
	 * 订单生成时间
	 */
	private TextView addTimeView;
	/**
	 * 警告信息
	 */
	private TextView warningView;
	/**
	 * 警告信息标题区
	 */
	private View warningTitleView;

	/**
	 * 更多按钮
	 */
	ImageView moreButton;

	/**
	 * 整个页面滚动区域
	 */
	PullToRefreshScrollView scrollView;

	/**
	 * 订单id
	 */
	String orderId;

	/**
	 * 当前订单状态
	 */
	int status = 999;

	/**
	 * 支付按钮文本
	 */
	String payButtonText;

	/**
	 * 服务信息
	 */
	ServiceInfo service;

	/**
	 * 支付相关信息
	 */
	PayInfo payInfo;

	/**
	 * 客服信息
	 */
	AdvisorInfo advisor;

	/**
	 * 订单时间
	 */
	SimpleDateInfo orderTime;

	/**
	 * 地址
	 */
	AddressInfo address;

	/**
	 * 二维码相关信息
	 */
	QRCodeInfo qrCode;

	/**
	 * 订单详细警告信息
	 */
	String warning;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail_activity);

		// The id may be null if the extra is absent; it is sent unchanged in every detail, refund
		// and update request.
		orderId = getIntent().getStringExtra("extra_order_id");

		// initViews must run before the request and before progressLayout is used, because it
		// assigns progressLayout, moreButton and the other views.
		initViews();
		getOrderDetail();
		progressLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void finish() {
		
		// resultChanged is set only in onActivityResult. Without it the caller gets the default
		// cancelled result.
		if (resultChanged) {
			setResult(RESULT_OK);
		}
		super.finish();
	}

	private void initViews() {
		// This comes first because it assigns moreButton, which updateViews shows or hides by
		// status.
		initTitleBar();
		
		thumbView = (ImageView)findViewById(R.id.iv_order_icon);
		nameView = (TextView)findViewById(R.id.tv_order_name);
		realPriceView = (TextView)findViewById(R.id.tv_real_price);
		payButton = (Button)findViewById(R.id.btn_pay);
		payButton.setOnClickListener(new OrderDetailClickListener(this));
		discountNameView = (TextView)findViewById(R.id.tv_discount_name);
		discountPriceView = (TextView)findViewById(R.id.tv_discount_price);
		payPriceView = (TextView)findViewById(R.id.tv_pay_price);
		advisorNameView = (TextView)findViewById(R.id.tv_advisor_name);
		advisorNameView.setOnClickListener(new CallAdvisorClickListener(this));
		orderTimeView = (TextView)findViewById(R.id.tv_order_time);
		addressView = (TextView)findViewById(R.id.tv_order_address);
		qrCodeView = (ImageView)findViewById(R.id.iv_qr_code);
		payTypeLayout = findViewById(R.id.layout_pay_type);
		payTypeView = (TextView)findViewById(R.id.tv_pay_type);
		orderNumView = (TextView)findViewById(R.id.tv_order_num);
		addTimeView = (TextView)findViewById(R.id.tv_add_time);
		warningView = (TextView)findViewById(R.id.tv_warning);
		warningTitleView = findViewById(R.id.tv_warning_title);
		progressLayout = findViewById(R.id.progressbar_layout);
		
		scrollView = (PullToRefreshScrollView)findViewById(R.id.order_detail_scrollview);
		scrollView.setOnRefreshListener(new OrderDetailRefreshListener(this));
	}

	final void updateViews() {
		
		// Each loadImage call starts its own thread, so each refresh of the view starts two image
		// threads.
		loadImage(service.getThumburl(), thumbView);
		nameView.setText(service.getTitle());
		// The real price is cast to float and given two decimals after the currency string. For
		// example, 99.5 becomes the prefix followed by "99.50".
		realPriceView.setText(getString(R.string.str_rmb)+ formatPrice((float)service.getRealprice()));
		payButton.setText(payButtonText);
		// Only status 0, 3 and 4 get the active pink style; any other value, such as 2, gets the
		// grey one. Only the look changes here; the click listener stays attached.
		if (!(status == 0 || status == 3 || status == 4)) {
			
			payButton.setTextColor(Color.parseColor("#808080"));
			payButton.setBackgroundResource(R.drawable.btn_get_code_invalid);
		} else {
			
			payButton.setTextColor(Color.parseColor("#ee0066"));
			payButton.setBackgroundResource(R.drawable.btn_get_code);
		}
		// An empty coupon name leaves whatever text the view already holds.
		if (!TextUtils.isEmpty(payInfo.getCouponname())) {
			
			discountNameView.setText(payInfo.getCouponname());
		}
		discountPriceView.setText(getString(R.string.str_rmb)+ formatPrice((float)payInfo.getDiscount()));
		payPriceView.setText(getString(R.string.str_rmb)+ formatPrice((float)payInfo.getMoney()));
		advisorNameView.setText(advisor.getName());
		orderTimeView.setText(formatOrderTime(orderTime));
		// Region and street are joined directly, with no separator.
		addressView.setText(address.getRegion()+address.getStreet());
		loadImage(qrCode.getUrl(), qrCodeView);
		String payname = qrCode.getPayname();
		if (TextUtils.isEmpty(payname)) {
			payTypeLayout.setVisibility(View.GONE);
		} else {
			
			payTypeLayout.setVisibility(View.VISIBLE);
			payTypeView.setText(payname);
		}
		orderNumView.setText(qrCode.getOrdernum());
		addTimeView.setText(formatAddTime(qrCode.getAdddate()));
		if (!TextUtils.isEmpty(warning)) {
			
			// The warning is Base64-decoded and turned into a String with the platform default
			// charset. When the warning is non-empty, the title row is shown.
			warningView.setText(new String(Base64.decode(warning.getBytes(), Base64.DEFAULT)));
			warningTitleView.setVisibility(View.VISIBLE);
		} else {
			
			warningTitleView.setVisibility(View.GONE);
		}
		// The button is hidden for -998, 999, -1, -999 and 4. Because status starts at 999, it
		// stays hidden until a detail result sets another value.
		if (status != -998 && status != 999 && status != -1 && status != -999 && status != 4) {
			
			moreButton.setVisibility(View.VISIBLE);
		} else {
			
			moreButton.setVisibility(View.GONE);
		}
		
	}

	/**
	 * 格式化价格字符串
	 * 
	 * @param price
	 */
	private String formatPrice(float price) {
		
		// The "0.00" pattern always gives exactly two decimals, with no grouping. For example, 0.5
		// gives "0.50" and 1234 gives "1234.00".
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		return decimalFormat.format(price);
	}

	/**
	 * 格式化订单时间字符串
	 */
	private String formatOrderTime(SimpleDateInfo dateInfo) {
		
		SimpleDateFormat formatBefore = new SimpleDateFormat("yyyyMMddHH:mm");
		SimpleDateFormat formatAfter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String afterString = null;
		try {
			
			// The numeric date is turned into digits and the "HH:mm" time is appended, so an
			// eight-digit yyyyMMdd value plus "09:30" parses and is shown as yyyy-MM-dd 09:30. On
			// a ParseException the method returns null.
			afterString = formatAfter.format(formatBefore.parse(String.valueOf(dateInfo.getDate()) + dateInfo.getTime()));
		} catch (ParseException e) {
			
			e.printStackTrace();
		}
		
		return afterString;
	}
	
	/**
	 * 格式化订单添加时间字符串
	 * 
	 * @param addTimeStr
	 */
	private String formatAddTime(String addTimeStr) {
		
		SimpleDateFormat formatBefore = new SimpleDateFormat("yyyyMMddHHmmss");
		SimpleDateFormat formatAfter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String afterString = null;
		try {
			
			// Seconds are dropped from the fourteen-digit input. Only ParseException is caught,
			// and failure gives null.
			afterString = formatAfter.format(formatBefore.parse(addTimeStr));
		} catch (ParseException e) {
			
			e.printStackTrace();
		}
		
		return afterString;
	}

	/**
	 * 获取订单详细信息
	 */
	final void getOrderDetail() {
		
		// Also used to reload after a child screen reports a change. The reply is handled in
		// onRequestComplete under type 207.
		OrderDetailParam param = new OrderDetailParam(this);
		// The user id comes from the shared UserConfig singleton, just as in the refund and update
		// requests.
		param.setUserid(UserConfig.getInstance().getUserId());
		param.setOrderid(orderId);
		RPCClient.getInstance().getOrderDetail(param, this);
	}

	private void initTitleBar() {
		
		((TextView)findViewById(R.id.title_name)).setText(R.string.str_order_detail);
		findViewById(R.id.btn_back).setOnClickListener(new OrderDetailBackClickListener(this));
		moreButton = (ImageView)findViewById(R.id.function_image);
		moreButton.setImageResource(R.drawable.ic_title_more);
		moreButton.setOnClickListener(new MoreMenuClickListener(this));
		// The button is hidden until updateViews decides by status.
		moreButton.setVisibility(View.GONE);
	}

	/**
	 * 显示评价界面
	 */
	final void openEvaluation() {
		
		Intent intent = new Intent(this, OrderEvaluationActivity.class);
		// The price is passed already formatted as a string, so the evaluation screen shows it as
		// given.
		intent.putExtra("extra_service_price", formatPrice((float)payInfo.getMoney()));
		intent.putExtra("extra_service_thumb_url", service.getThumburl());
		intent.putExtra("extra_service_title", service.getTitle());
		intent.putExtra("extra_order_id", orderId);
		// Request code 111 is matched in onActivityResult. RESULT_OK from that screen triggers a
		// reload.
		startActivityForResult(intent, 111);
	}

	/**
	 * 显示服务完成提示框
	 */
	final void showFinishDialog() {
		
		MyDialog dialog = new MyDialog(this);
		dialog.setMessage(R.string.str_service_has_finished);
		dialog.setButtonTexts(R.string.str_no, R.string.str_yes);
		// The yes/no answer goes to CancelOrderDialogListener, which receives this activity.
		dialog.setDialogListener(new CancelOrderDialogListener(this));
		dialog.show();
	}

	/**
	 * 向服务器发起退款请求
	 */
	final void requestRefund() {
		
		RefundParam param = new RefundParam(this);
		param.setUserid(UserConfig.getInstance().getUserId());
		param.setOrderid(orderId);
		// The reply arrives as type 312 and is acted on only with resCode 200.
		RPCClient.getInstance().refund(param, this);
	}

	/**
	 * 向服务器发起更新订单请求
	 */
	final void requestOrderUpdate() {
		
		OrderUpdateParam param = new OrderUpdateParam(this);
		param.setUserid(UserConfig.getInstance().getUserId());
		param.setOrderid(orderId);
		// The request is sent with flag 0. The reply arrives as type 311.
		param.setFlag(0);
		RPCClient.getInstance().updateOrder(param, this);
	}

	/**
	 * 打开重新支付订单界面
	 */
	final void openPlaceOrder() {
		
		Intent intent = new Intent(this, PlaceOrderActivity.class);
		intent.putExtra("extra_order_id", orderId);
		// Only result code 514 from this screen, not RESULT_OK, triggers a reload.
		startActivityForResult(intent, 113);
	}
	
	/**
	 * 加载图片
	 * 
	 * @param url
	 * @param imageView
	 */
	private void loadImage(String url, ImageView imageView) {
		
		DetailImageLoadThread loadThread = new DetailImageLoadThread(this, url, imageView);
		loadThread.start();
	}

	@Override
	public void onRequestComplete(final int resCode, int type, int requestId, final Object response) {
		
		// The callback may come off the UI thread, so every handled branch posts to it. Types
		// other than 207, 311 and 312 are ignored.
		switch (type) {
			/*
			 * 订单详情
			 */
			case 207:
				// Detail results are forwarded for any resCode. Update and refund results are
				// forwarded only when resCode is 200.
				runOnUiThread(new OrderDetailResultRunnable(this, resCode, response));
				break;
			/*
			 * 更新订单
			 */
			case 311:
				if (resCode == 200) {
					
					// The cast relies on the RPC client delivering an OrderUpdateRes for type 311.
					final OrderUpdateRes orderUpdateRes = (OrderUpdateRes)response;
					runOnUiThread(new OrderUpdateResultRunnable(this, orderUpdateRes));
				}
				break;
			/*
			 * 退款
			 */
			case 312:
				if (resCode == 200) {
					
					final RefundRes refundRes = (RefundRes)response;
					runOnUiThread(new RefundResultTask(this, refundRes));
				}
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request codes or result codes fall through with no reload.
		switch (requestCode) {
			case 111:
				if (resultCode ==  RESULT_OK) {
					
					getOrderDetail();
					resultChanged = true;
				}
				break;
			case 113:
				if (resultCode == 514) {
					
					getOrderDetail();
					resultChanged = true;
				}
				break;
		}
	}
}

package com.velbevik.vogue.orders;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.velbevik.vogue.BaseActivity;
import com.velbevik.vogue.R;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.VogueApplication;
import com.velbevik.vogue.data.AddressInfo;
import com.velbevik.vogue.data.AddressListParam;
import com.velbevik.vogue.data.AddressListRes;
import com.velbevik.vogue.data.AliPayParam;
import com.velbevik.vogue.data.AliPayRes;
import com.velbevik.vogue.data.CouponInfo;
import com.velbevik.vogue.data.GpsInfo;
import com.velbevik.vogue.data.OrderAddressListParam;
import com.velbevik.vogue.data.OrderCouponListParam;
import com.velbevik.vogue.data.OrderCouponListRes;
import com.velbevik.vogue.data.OrderDetailParam;
import com.velbevik.vogue.data.OrderPriceParam;
import com.velbevik.vogue.data.OrderPriceRes;
import com.velbevik.vogue.data.OrderStylistListParam;
import com.velbevik.vogue.data.OrderStylistListRes;
import com.velbevik.vogue.data.OrderSubmitParam;
import com.velbevik.vogue.data.OrderSubmitRes;
import com.velbevik.vogue.data.OrderTimeListParam;
import com.velbevik.vogue.data.OrderTimeListRes;
import com.velbevik.vogue.data.SimpleDateInfo;
import com.velbevik.vogue.data.WxPayInfo;
import com.velbevik.vogue.data.WxPayParam;
import com.velbevik.vogue.data.WxPayRes;
import com.velbevik.vogue.pay.AliPayUtils;
import com.velbevik.vogue.pay.WxPayUtils;
import com.velbevik.vogue.server.RPCClient;
import com.velbevik.vogue.utils.TrackUtils;
import com.velbevik.vogue.widgets.BarAnimation;
import com.velbevik.vogue.widgets.DecimalTextView;
import com.velbevik.vogue.widgets.StylerBottomBar;
import com.velbevik.vogue.widgets.TimeSelectView;
import com.velbevik.vogue.widgets.wheel.CouponsWheelView;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * The class to create a new order or to edit a pending order
 *
 */
public class PlaceOrderActivity extends BaseActivity implements View.OnClickListener, RPCClient.OnRequestListener {


	/** Handler message: show the loading view */
	private static final int MSG_SHOW_LOADING = 2;


	/** Alipay payment */
	private static final int PAY_TYPE_ALIPAY = 0;
	/** Weixin payment */
	private static final int PAY_TYPE_WXPAY = 1;
	/** Time selection bar */
	TimeSelectView timeSelectView;

	/** Pending order ID */
	private String orderId;

	/** Service ID */
	String serviceId;
	/** Thumbnail url of the service */
	String serviceThumbUrl;
	/** Title of the service */
	String serviceTitle;
	/** The price */
	double servicePrice;

	/** Text to display price on the bottom bar */
	String priceString;
	/** Price range string to display */
	String servicePriceRange;

	/** Advisor ID */
	String advisorId;
	/** Advisor name */
	String advisorName;
	/** service address */
	AddressInfo address;
	/** Available coupon list */
	List<CouponInfo> couponList;

	/** Order icon image */
	ImageView orderIcon;
	/** The thumbnail */
	Bitmap orderBitmap;

	/** Selected service time */
	SimpleDateInfo selectedDate;

	/** Bottom choose bar animation */
	BarAnimation barAnimation;
	/** Address list */
	List<AddressInfo> addressList;

	/** Flag sent with the order requests */
	boolean isFlagged;
	/** Address text */
	TextView addressText;

	/** Price text on the bottom bar */
	DecimalTextView priceText;
	/** Service time text */
	TextView timeText;
	/** Advisor text */
	TextView advisorText;

	/**
	 * The progress layout to be displayed when loading is needed,  it covers the
	 * entire screen and other resources.
	 */
	View progressLayout;

	/** The wheel view to select service address or coupon */
	CouponsWheelView wheelView;

	/** Grey cover shown when the wheel view pops up */
	View shadowView;

	/** User gps info sent with the order requests */
	private GpsInfo gpsInfo = new GpsInfo();
	/** Whether a Weixin payment has been started */
	private boolean wxPayPending = false;

	/**
	 * Whether the time can be edited by the user
	 */
	boolean isTimeEditable = true;
	/**
	 * Whether the address can be edited by the user
	 */
	boolean isAddressEditable = true;
	/**
	 * Whether the advisor can be edited by the user
	 */
	boolean isAdvisorEditable = true;

	/** Payment type */
	int payType;

	/** Salon flag to identify whether current service is salon */
	boolean isSalon;
	/** Stylist bar */
	StylerBottomBar stylerBar;

	/** Whether the advisor visits the customer */
	boolean isAdvisorVisit;
	/** Whether the service is offered by advisor's store */
	private boolean isAdvisorStore;

	/** Coupon wheel text view */
	TextView couponText;

	/** Selected coupon name */
	String couponName;
	/** Selected coupon ID */
	String couponId;

	/** The salon time for the service */
	private String salonTimeRaw;

	/** The parent layout of advisor */
	private View selectAdvisorLayout;
	/** The parent layout of selecting coupon */
	private View selectCouponLayout;
	/** The parent layout of selecting service time */
	private View selectTimeLayout;
	/** The parent view layout of selecting address */
	private View selectAddressLayout;

	/** 'Pay' button layout */
	private View payButton;

	/** Arrow view for time text */
	private View timeArrowView;
	/** Arrow view for address text */
	private View addressArrowView;
	/** Arrow view for advisor text */
	private View advisorArrowView;
	/** Arrow view for Coupon(优惠) text */
	private View couponArrowView;

	/** Payment radio button group */
	private RadioGroup payGroup;

	/** Location client */
	private LocationClient locationClient;

	/** Main handler */
	private Handler handler = new PlaceOrderHandler(this);

	/**
	 * Order matters: getExtraDatas sets the editable flags, salon time and address that initViews
	 * reads, and initViews must run before initOrderData so the views exist when the thumbnail or
	 * order detail arrives.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.place_order_activity);

		getExtraDatas();
		getLocation();
		initViews();
		initOrderData();
	}

	/**
	 * Get data passed from other activities
	 */
	private void getExtraDatas() {
		Intent data = getIntent();
		orderId = data.getStringExtra("extra_order_id");
		// Extras are read only for a new order. A pending order takes all its fields from the
		// order detail response instead.
		if (TextUtils.isEmpty(orderId)) {
			serviceId = data.getStringExtra("extra_service_id");
			serviceTitle = data.getStringExtra("extra_service_title");
			serviceThumbUrl = data.getStringExtra("extra_service_thumb_url");
			servicePrice = data.getDoubleExtra("extra_service_price", 0);
			servicePriceRange = data.getStringExtra("extra_service_price_range");
			priceString = String.valueOf(servicePrice);
			advisorName = data.getStringExtra("extra_advisor_name");
			advisorId= data.getStringExtra("extra_advisor_id");
			// Both flags default to true when the extra is absent.
			isAdvisorVisit = data.getBooleanExtra("extra_advisor_is_visit", true);
			isAdvisorStore = data.getBooleanExtra("extra_advisor_is_store", true);
			address = (AddressInfo) data.getSerializableExtra("extra_address");
			salonTimeRaw = data.getStringExtra("extra_salon_time");
			isSalon = data.getBooleanExtra("extra_service_is_salon", false);
			// A preset advisor locks the advisor field. Without one the base price drops to 0, but
			// priceString was taken before this reset and still holds the passed price.
			if (!TextUtils.isEmpty(advisorName)) {
				isAdvisorEditable = false;
			} else {
				servicePrice = 0;
			}
			if (!TextUtils.isEmpty(salonTimeRaw)) {
				isTimeEditable = false;
			}
			// The address locks only when it carries a non-empty city. An address without a city
			// is still kept but stays editable.
			if (address != null && !TextUtils.isEmpty(address.getCity())) {
				isAddressEditable = false;
			}
		}
	}

	/**
	 * Start locating the user
	 */
	private void getLocation() {
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(new MyLocationListener());
		configureLocationOption();
		locationClient.start();
	}

	/**
	 * Configure location settings
	 */
	private void configureLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		// Fixes repeat every 3000 ms, so gpsInfo keeps tracking the user while the screen is open.
		option.setScanSpan(3000);
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setLocationNotify(true);
		option.setIgnoreKillProcess(true);
		locationClient.setLocOption(option);
	}


	/**
	 * Load the thumbnail of a new order, or fetch the pending order
	 */
	private void initOrderData() {
		if (TextUtils.isEmpty(orderId)) {
			loadThumbnail(serviceThumbUrl);
		} else {
			getOrderInfo();
		}

	}

	@Override
	public void onResume() {

		// Once a Weixin payment has been started, coming back here always finishes with the order
		// ID, paid or not. The success flag only drives the analytics event and is cleared so a
		// later order does not log it again.
		if (wxPayPending) {
			boolean paySucceed = ((VogueApplication)getApplication()).isWeixinPaySucceed();
			if (paySucceed) {
				MobclickAgent.onEvent(this, "order_wechatpay");
				((VogueApplication)getApplication()).setWeixinPaySucceed(false);
			}

			finishWithOrderId(orderId);
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (orderBitmap != null) {
			orderBitmap.recycle();
		}
		// Never null here, because getLocation always runs in onCreate.
		locationClient.stop();
		super.onDestroy();
	}

	/**
	 * Init all views
	 */
	private void initViews() {
		initTitleBar();
		bindServiceInfo();
		payButton = findViewById(R.id.btn_pay);
		selectAddressLayout = findViewById(R.id.layout_select_address);
		selectAdvisorLayout = findViewById(R.id.layout_select_advisor);
		selectTimeLayout = findViewById(R.id.layout_select_time);
		selectCouponLayout = findViewById(R.id.layout_select_coupon);
		payButton.setOnClickListener(this);
		selectAddressLayout.setOnClickListener(this);
		selectAdvisorLayout.setOnClickListener(this);
		selectTimeLayout.setOnClickListener(this);
		selectCouponLayout.setOnClickListener(this);


		progressLayout = findViewById(R.id.progressbar_layout);
		addressText = (TextView) findViewById(R.id.tv_address);
		timeText = (TextView) findViewById(R.id.tv_time);
		advisorText = (TextView) findViewById(R.id.tv_advisor);
		couponText = (TextView) findViewById(R.id.tv_coupon);

		shadowView = findViewById(R.id.shadow);
		shadowView.setOnClickListener(new PlaceOrderClickListener(this));

		timeSelectView = (TimeSelectView) findViewById(R.id.time_select);
		timeSelectView.setOnBottomBarListener(new TimeSelectListener(this));

		payGroup = (RadioGroup) findViewById(R.id.pay_group);
		payGroup.setOnCheckedChangeListener(new PlaceOrderPayTypeListener(this));

		priceText = (DecimalTextView) findViewById(R.id.tv_price);
		priceText.setText(formatPrice(servicePrice));
		orderIcon = (ImageView) findViewById(R.id.iv_order_icon);

		wheelView = (CouponsWheelView) findViewById(R.id.bottom_wheel);
		stylerBar = (StylerBottomBar) findViewById(R.id.styler_bar);
		stylerBar.setOnBottomBarListener(new StylerSelectListener(this));

		timeArrowView = findViewById(R.id.edit_time_arrow);
		addressArrowView = findViewById(R.id.edit_address_arrow);
		advisorArrowView = findViewById(R.id.edit_advisor_arrow);
		couponArrowView = findViewById(R.id.edit_coupon_arrow);

		// getSalonTime also fixes selectedDate, so a salon-timed order can be submitted without
		// the user picking a time.
		if (!isTimeEditable) {
			timeText.setText(getSalonTime());
			timeArrowView.setVisibility(View.GONE);
		}

		if (!isAddressEditable) {
			// Safe to dereference here, because isAddressEditable is false only when address is
			// non-null.
			addressText.setText(address.getRegion() + address.getStreet());
			addressArrowView.setVisibility(View.GONE);
		}

		if (!isAdvisorEditable) {
			advisorText.setText(advisorName);
			advisorArrowView.setVisibility(View.GONE);
		}
	}

	/** Refresh all views after response from server are retrieved. */
	final void refreshViews() {
		bindServiceInfo();

		timeText.setText(formatDate(selectedDate));
		addressText.setText(address.getRegion() + address.getStreet());
		advisorText.setText(advisorName);
		couponText.setText(couponName);
		priceText.setText(priceString);


		if (!isTimeEditable) {
			timeArrowView.setVisibility(View.GONE);
		}

		if (!isAddressEditable) {
			addressArrowView.setVisibility(View.GONE);
		}

		if (!isAdvisorEditable) {
			advisorArrowView.setVisibility(View.GONE);
		}

		loadThumbnail(serviceThumbUrl);

		// Any other payType leaves the radio group unchanged.
		if(payType == PAY_TYPE_ALIPAY) {
			payGroup.check(R.id.alipay);
		} else if (payType == PAY_TYPE_WXPAY) {
			payGroup.check(R.id.wxpay);
		}
	}

	/**
	 * Bind service info to main layout
	 */
	private void bindServiceInfo() {
		((TextView) findViewById(R.id.tv_order_name)).setText(serviceTitle);
		((TextView) findViewById(R.id.tv_order_price)).setText(servicePriceRange);
	}

	/** Formats a price for the given activity, for use by the helper classes. */
	static String formatPrice(PlaceOrderActivity activity, double price) {
		return activity.formatPrice(price);
	}

	/**
	 * Formats a price with two decimals.
	 */
	String formatPrice(double price) {
		DecimalFormat df = new DecimalFormat("0.00");
		return df.format(price);
	}

	/**
	 * Format the salon time and fix the selected date to it.
	 *
	 * @return yyyy-MM-dd HH:mm
	 */
	private String getSalonTime() {
	    String time = null;
		if (!TextUtils.isEmpty(salonTimeRaw)) {
		    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
	        SimpleDateFormat sdaf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	        try {
	            time = sdaf.format(sdf.parse(salonTimeRaw));
	            // Fix the selected date to the salon time
	            selectedDate = new SimpleDateInfo();
	            selectedDate.setDate(Integer.valueOf(salonTimeRaw.substring(0, 8)));
	            selectedDate.setTime(time.split(" ")[1]);
	        } catch (ParseException e) {
	            e.printStackTrace();
	        }
		}
		return time;
	}

	/** Formats a date for the given activity, for use by the helper classes. */
	static String formatDate(PlaceOrderActivity activity, SimpleDateInfo date) {
		return activity.formatDate(date);
	}

	/**
	 * Format date to show to the user
	 * yyyyMMddHH:mm => yyyy-MM-dd HH:mm
	 */
	String formatDate(SimpleDateInfo date) {
		SimpleDateFormat sdf = new SimpleDateFormat ("yyyyMMddHH:mm");
		SimpleDateFormat sdaf = new SimpleDateFormat ("yyyy-MM-dd HH:mm");
		String time = null;
		try {
			time = sdaf.format(sdf.parse(date.getDate() + date.getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;	
	}

	/**
	 * Show the animation of the bottom bar.
	 */
	private void showBottomAnimation() {
		// Does nothing until showTimeSelectBar or showStylerBar has created barAnimation.
		if (shadowView != null && barAnimation != null) {
			shadowView.setVisibility(View.VISIBLE);
			barAnimation.show(true);
		}
	}

	/**
	 * Hide the animation of the bottom bar.
	 */
	final void startAnimationOut() {
		if (shadowView != null && barAnimation != null) {
			barAnimation.setOnAnimationListener(new BarAnimationListener(this));
			barAnimation.hide(true);
		}
	}

	private void initTitleBar() {
		((TextView)findViewById(R.id.title_name)).setText(R.string.str_place_order);
		findViewById(R.id.btn_back).setOnClickListener(new FinishClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_select_address:
				if (isAddressEditable) {
					getOrderAddressList();
				}
				break;

			case R.id.layout_select_time:
				if (isTimeEditable) {
					getOrderTime();
				}
				break;

			case R.id.layout_select_advisor:
				if (isAdvisorEditable) {
					getOrderDesigners();
				}
				break;

			case R.id.layout_select_coupon:
				getCoupons();
				break;

			case R.id.btn_pay:
				submitOrder();
				break;

			default:
				break;
		}
	}

	/**
	 * Load the thumbnail from the given url in a background thread
	 *
	 * @param url
	 */
	private void loadThumbnail(String url) {
		new ImageDownloadThread(this, url).start();
	}

	/**
	 * Submit order
	 */
	private void submitOrder() {
		// A coupon is optional; time, advisor and address are not.
		if (selectedDate == null || advisorId == null || address == null)	{
			Toast.makeText(this, R.string.str_order_invalid, Toast.LENGTH_SHORT).show();
		} else {

			if (isSalon) {
				MobclickAgent.onEvent(this, "salon_submit");
				TrackUtils.logEvent(this, "salon_submit", UserConfig.getInstance().getUserId(), serviceId, null, null, null);
			} else {
				MobclickAgent.onEvent(this, "service_submit");
				TrackUtils.logEvent(this, "service_submit", UserConfig.getInstance().getUserId(), serviceId, null, null, null);
			}

			OrderSubmitParam param = new OrderSubmitParam(this);
			param.setOrderid(orderId);
			param.setUserid(UserConfig.getInstance().getUserId());
			param.setGoodsid(serviceId);
			param.setCouponid(couponId);
			param.setDesignerid(advisorId);
			param.setFlag(isFlagged ? 1 : 0);
			param.setAppointment(getDate());
			// Each request gets its own copy of the address, so later edits to address do not
			// reach a request already built.
			param.setAddress((AddressInfo) address.clone());
			param.setPaytype(payType);

			RPCClient.getInstance().submitOrder(param, this);
			handler.sendEmptyMessage(MSG_SHOW_LOADING);
		}
	}

	/**
	 * Show the wheel view, let user select their coupon
	 */
	final void showCouponWheel() {
		// An empty or missing coupon list shows no wheel.
		if (wheelView != null && couponList != null && !couponList.isEmpty()) {
			wheelView.setExtraOptionVisible(false);

			String[] couponStrings = couponNames();
			String title = getString(R.string.str_coupon);
			wheelView.setItems(couponStrings, title, 0);
			wheelView.setListener(new CouponWheelListener(this));
			wheelView.show();
		}
	}

	/**
	 * Reset all advisor related data
	 */
	final void resetAdvisor() {
		advisorText.setText("");
		advisorId = null;
		stylerBar.clearSelection();
	}

	/**
	 * Reset all coupon related data
	 */
	final void resetCoupon() {
		// Reverts the shown price to the base servicePrice, without the coupon.
		priceText.setText(formatPrice(servicePrice));
		couponText.setText("");
		couponId = null;
		couponName = null;
	}

	/**
	 * Show the time bar
	 */
	final void showTimeSelectBar() {
		if (timeSelectView != null) {
			// A new BarAnimation is built each time, so showing and hiding always act on the bar
			// last shown.
			barAnimation = new BarAnimation(timeSelectView, 1, false);
			timeSelectView.refreshDates();
			showBottomAnimation();
		}
	}

	/**
	 * Show the stylist bar
	 */
	final void showStylerBar() {
		if (stylerBar != null) {
			barAnimation = new BarAnimation(stylerBar, 1, false);
			stylerBar.refreshSelection();
			showBottomAnimation();
		}
	}

	/**
	 * Return a deep copy of date info
	 */
	private SimpleDateInfo getDate() {
		// Request params get a separate SimpleDateInfo, so later changes to selectedDate do not
		// alter them.
		SimpleDateInfo date = null;
		if (selectedDate != null) {
			date = new SimpleDateInfo();
			date.setDate(selectedDate.getDate());
			date.setTime(selectedDate.getTime());
		}
		return date;
	}

	/**
	 * Show the address list via a wheel view.
	 */
	final void showAddressWheel() {
		if (wheelView != null) {
			String[] dataSet = addressLabels();
			wheelView.setItems(dataSet, getString(R.string.str_order_address), 0);
			// The extra option is offered only when the advisor visits the customer.
			if (isAdvisorVisit) {
				wheelView.setExtraOptionVisible(true);
			}
			wheelView.setListener(new AddressWheelCallback(this, dataSet));
			wheelView.show();
		}
	}

	/**
	 * Get available dates.
	 */
	private void getOrderTime() {

		OrderTimeListParam param = new OrderTimeListParam(this);
		param.setUserid(UserConfig.getInstance().getUserId());
		param.setGoodsid(serviceId);
		param.setGps(gpsInfo);

		RPCClient.getInstance().getOrderTimeList(param, this);
		handler.sendEmptyMessage(MSG_SHOW_LOADING);
	}

	/**
	 * Time, address and advisor are checked in that order, and only the first missing one is
	 * reported. A price below 0.001 counts as free, so no coupon is requested.
	 */
	private void getCoupons() {
		if (selectedDate == null) {
			Toast.makeText(this, R.string.str_please_select_time, Toast.LENGTH_SHORT).show();
		} else if (address == null) {
			Toast.makeText(this, R.string.str_please_select_address, Toast.LENGTH_SHORT).show();
		} else if (advisorId == null) {
			Toast.makeText(this, R.string.str_please_select_advisor, Toast.LENGTH_SHORT).show();
		} else if (servicePrice < 0.001) {
			Toast.makeText(this, R.string.str_service_free, Toast.LENGTH_SHORT).show();
		} else {

			OrderCouponListParam param = new OrderCouponListParam(this);
			param.setUserid(UserConfig.getInstance().getUserId());
			param.setGoodsid(serviceId);
			param.setFlag(isFlagged ?  1 : 0);
			param.setAppointment(getDate());

			RPCClient.getInstance().getOrderCouponList(param, this);
			handler.sendEmptyMessage(MSG_SHOW_LOADING);
		}
	}

	/**
	 * Get pending order
	 */
	private void getOrderInfo() {

		OrderDetailParam param = new OrderDetailParam(this);
		param.setUserid(UserConfig.getInstance().getUserId());
		param.setOrderid(orderId);

		RPCClient.getInstance().getOrderDetail(param, this);
	}

	private String[] addressLabels() {
		String[] temp = new String[addressList.size()];
		for (int i = 0; i < temp.length; i++) {
			AddressInfo address = addressList.get(i);
			temp[i] = address.getRegion() + address.getStreet();
		}
		return temp;
	}

	/**
	 * Get coupon name list
	 */
	private String[] couponNames() {
		String[] temp  = null;
		if (couponList != null) {
			temp = new String[couponList.size()];
			for (int i = 0; i < temp.length; i++) {
				CouponInfo coupon = couponList.get(i);
				temp[i] = coupon.getName();
			}
		}
		return temp;
	}

	/**
	 * Stores the user's location when a valid fix is received.
	 *
	 */
	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null) {
				return;
			}

			// Only GPS, offline and network fixes update gpsInfo. Any other result keeps the last
			// stored coordinates.
			switch(location.getLocType()) {
				case BDLocation.TypeGpsLocation:
				case BDLocation.TypeOffLineLocation:
				case BDLocation.TypeNetWorkLocation: {
					gpsInfo.setLat(String.valueOf(location.getLatitude()));
					gpsInfo.setLon(String.valueOf(location.getLongitude()));
				} break;

				default:
					break;
			}
		}
	}

	/**
	 * Request the order price
	 */
	final void getOrderPrice() {
		OrderPriceParam param = new OrderPriceParam(this);
		param.setDesignerid(advisorId);
		param.setCouponid(couponId);
		param.setUserid(UserConfig.getInstance().getUserId());
		param.setGoodsid(serviceId);
		param.setFlag(isFlagged ? 1 : 0);
		param.setAppointment(getDate());
		param.setAddress((AddressInfo) address.clone());
		RPCClient.getInstance().getOrderPrice(param, this);
		handler.sendEmptyMessage(MSG_SHOW_LOADING);
	}

	/**
	 * Get available designer list
	 */
	private void getOrderDesigners() {
		// A time is always required. An address is required only when isFlagged is false.
		if (selectedDate == null || (address == null && !isFlagged)) {
			Toast.makeText(this, R.string.str_address_or_time_empty, Toast.LENGTH_LONG).show();
		} else {
			OrderStylistListParam param = new OrderStylistListParam(this);
			param.setUserid(UserConfig.getInstance().getUserId());
			param.setAddress(address == null ? null : (AddressInfo) address.clone());
			param.setGoodsid(serviceId);
			param.setAppointment(getDate());
			param.setFlag(isFlagged ? 1 : 0);
			param.setGps(gpsInfo);

			RPCClient.getInstance().getOrderStylistList(param, this);
			handler.sendEmptyMessage(MSG_SHOW_LOADING);
		}
	}

	/**
	 * Get user's address list
	 */
	private void getOrderAddressList() {

		OrderAddressListParam param = new OrderAddressListParam(this);
		param.setUserid(UserConfig.getInstance().getUserId());
		param.setGoodsid(serviceId);
		param.setGps(gpsInfo);

		RPCClient.getInstance().getOrderAddressList(param, this);
		handler.sendEmptyMessage(MSG_SHOW_LOADING);
	}

	private void getAddressList() {

		AddressListParam param = new AddressListParam(this);
		param.setUserid(UserConfig.getInstance().getUserId());

		RPCClient.getInstance().getAddressList(param, this);
		handler.sendEmptyMessage(MSG_SHOW_LOADING);
	}

	@Override
	public void onRequestComplete(int resCode, int type, int requestId, Object response) {
		// View updates from this callback go through handler.post or runOnUiThread rather than
		// touching views directly.
		switch (type) {
			case 105: {
				// Alipay info
				handler.sendEmptyMessage(MSG_SHOW_LOADING + 1);
				if (resCode == 200) {
					AliPayRes aliPayRes = (AliPayRes) response;
					if (aliPayRes != null && aliPayRes.getCode() == 1) {
						String jsonData = aliPayRes.getInfo();
						if (jsonData != null && AliPayUtils.pay(this, jsonData)) {
							MobclickAgent.onEvent(this, "order_alipay");
						}
						// Finishes whether or not the Alipay call started, so the caller still
						// gets the order ID.
						finishWithOrderId(orderId);
					} else {
						handler.sendEmptyMessage(0);
					}
				} else {
					handler.sendEmptyMessage(0);
					finishWithOrderId(orderId);
				}
			} break;

			case 106: {
				// Weixin pay info
				handler.sendEmptyMessage(MSG_SHOW_LOADING + 1);
				if (resCode == 200) {
					WxPayRes wxPayRes = (WxPayRes) response;
					if (wxPayRes != null && wxPayRes.getCode() == 1) {
						WxPayInfo wxPayInfo = wxPayRes.getInfo();
						if (wxPayInfo != null) {
							WxPayUtils.pay(this, wxPayInfo);
						}
						// Set even when the pay info is null, so onResume still finishes the
						// activity.
						wxPayPending = true;
					} else {
						handler.sendEmptyMessage(0);
					}
				} else {
					handler.sendEmptyMessage(0);
					finishWithOrderId(orderId);
				}
			} break;

			case 203: {
				// Order time list
				handler.sendEmptyMessage(MSG_SHOW_LOADING + 1);
				if (resCode == 200) {
					OrderTimeListRes orderRes = (OrderTimeListRes) response;
					if (orderRes != null && orderRes.getCode() == 1) {
						handler.post(new OrderTimeResultTask(this, orderRes));
					}
				}
			} break;

			case 204: {
				// Order stylist list
				handler.sendEmptyMessage(MSG_SHOW_LOADING + 1);
				if (resCode == 200) {
					OrderStylistListRes stylistRes = (OrderStylistListRes) response;
					if (stylistRes != null && stylistRes.getCode() == 1) {
						handler.post(new StylistListResultTask(this, stylistRes));
					}
				}
			} break;

			case 205: {
				// Order coupon list
				handler.sendEmptyMessage(MSG_SHOW_LOADING + 1);
				if (resCode == 200) {
					OrderCouponListRes couponRes = (OrderCouponListRes) response;
					if (couponRes != null && couponRes.getCode() == 1) {
						couponList = couponRes.getList();
						handler.post(new CouponCheckTask(this));
					}
				}
			} break;

			case 206: {
				// Order price
				handler.sendEmptyMessage(MSG_SHOW_LOADING + 1);
				if (resCode == 200) {
					OrderPriceRes priceRes = (OrderPriceRes) response;
					if (priceRes != null && priceRes.getCode() == 1) {
						handler.post(new OrderPriceResultTask(this, priceRes));
					}
				}
			} break;

			case 207:
				// Order detail
				runOnUiThread(new OrderDetailResultTask(this, resCode, response));
				break;

			case 216: {
				// Address list
				handler.sendEmptyMessage(MSG_SHOW_LOADING + 1);
				if (resCode == 200) {
					AddressListRes addressRes = (AddressListRes) response;
					if (addressRes != null && addressRes.getCode() == 1) {
						addressList = addressRes.getList();
						handler.post(new PlaceOrderRefreshTask(this));
					}
				}
			} break;

			case 306: {
				// Order submit
				handler.sendEmptyMessage(MSG_SHOW_LOADING + 1);
				if (resCode == 200) {
					OrderSubmitRes submitRes = (OrderSubmitRes) response;
					if (submitRes != null) {
						if (submitRes.getCode() == 1) {
							// The submit price is read from priceString, not servicePrice.
							// Anything below 0.009 counts as free, so the order finishes without a
							// payment request.
							float price = Float.parseFloat(priceString);
							orderId = submitRes.getOrderid();
							if (price < 0.009) {
								finishWithOrderId(orderId);
								break;
							}
							// A payType other than Alipay or Weixin sends no payment request, and
							// the activity stays open.
							if (payType == PAY_TYPE_ALIPAY) {
								AliPayParam payParam = new AliPayParam(this);
								payParam.setUserid(UserConfig.getInstance().getUserId());
								payParam.setOrderid(orderId);
								RPCClient.getInstance().getAliPayInfo(payParam, this);
							} else if (payType == PAY_TYPE_WXPAY) {
								WxPayParam payParam = new WxPayParam(this);
								payParam.setUserid(UserConfig.getInstance().getUserId());
								payParam.setOrderid(orderId);
								RPCClient.getInstance().getWxPayInfo(payParam, this);
							}
						} else {
							handler.post(new OrderSubmitErrorTask(this, submitRes));
						}
					}
				} else {
					// A failed submit keeps the activity open, so the user can try again.
					handler.sendEmptyMessage(MSG_SHOW_LOADING + 1);
				}
			} break;

			default:
				break;
		}
	}

	/**
	 * Returns result code 514 with the order ID under "extra_order_id". A null ID is passed
	 * through as null.
	 */
	private void finishWithOrderId(String orderId) {
		Intent data = new Intent();
		data.putExtra("extra_order_id", orderId);
		setResult(514, data);
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 104:
				// A new address invalidates the chosen advisor and coupon, so both are cleared and
				// isFlagged is reset.
				if (resultCode == RESULT_OK && data != null) {
					address = (AddressInfo) data.getSerializableExtra("extra_address");
					addressText.setText(address.getRegion() + address.getStreet());
					isFlagged = false;
					resetAdvisor();
					resetCoupon();
				}
				break;

			default:
				break;
		}
	}
}

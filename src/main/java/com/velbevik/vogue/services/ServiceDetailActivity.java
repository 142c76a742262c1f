/*
 * Shows one service's detail page in a SpreadWebView, with an order button and a customer-service
 * button under it. The page URL, service id, price, salon flag and order state come from the
 * launching intent. The remaining service data is requested with RPCClient.getService, and the
 * reply comes back through onRequestComplete as type 210, which is passed to
 * ServiceDetailResultRunnable on the UI thread. Ordering opens PlaceOrderActivity for a result,
 * and a 514 result is passed on to this screen's caller before it closes. The canOrder state
 * decides the order button's label and color.
 */
package com.velbevik.vogue.services;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevik.vogue.BaseActivity;
import com.velbevik.vogue.Common;
import com.velbevik.vogue.LoginActivity;
import com.velbevik.vogue.R;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.chats.ChatActivity;
import com.velbevik.vogue.data.AddressInfo;
import com.velbevik.vogue.data.ServiceParam;
import com.velbevik.vogue.orders.PlaceOrderActivity;
import com.velbevik.vogue.server.RPCClient;
import com.velbevik.vogue.server.RequestCode;
import com.velbevik.vogue.utils.NetworkUtils;
import com.velbevik.vogue.utils.DownloadUtils;
import com.velbevik.vogue.utils.TrackUtils;
import com.velbevik.vogue.widgets.RotateAnimationImageView;
import com.velbevik.vogue.widgets.SpreadWebView;
import com.umeng.analytics.MobclickAgent;

public class ServiceDetailActivity extends BaseActivity implements DownloadListener, RPCClient.OnRequestListener, SpreadWebView.OnSpreadListener 
{
	
	/**
	 * These are the values canOrder can take, read from the extra_service_can_order extra, which
	 * ServiceListActivity fills from the list item.
	 */
	private static final int STATE_ORDERABLE = 1;
	
	private static final int STATE_WILL_BEGIN = 0;
	
	private static final int STATE_OVER = -1;
	
	private static final int STATE_SALON_FULL = -2;
	
	private String serviceId;
	
    SpreadWebView webView;
    
    /**
     * When true, the page is loaded with a POST whose body comes from encodeDeviceToken. When
     * false, it is loaded with a GET that has the gmid parameter appended.
     */
    boolean needPost = false;
    
    boolean showToolBar = true;

    private RotateAnimationImageView loadingView;

    private static final int DEFAULT_FLAG = 0;
    
    /**
     * The delay, in milliseconds, before message 0 is sent to the FinishHandler after a scheme
     * navigation.
     */
    private static final int TIMEOUT_MS = 500;
    
    private  Handler handler = new FinishHandler(this);
    
    /**
     * onOrderClick treats a null serviceTitle or serviceThumbUrl as "info not loaded" and requests
     * it again instead of ordering.
     */
    String serviceTitle;
    
    String serviceThumbUrl;
    
    double servicePrice;
    
    View toolBar;
    
    AddressInfo address;
    
    /**
     * For a salon service, advisorId, advisorName, salonTime and address must also be non-null
     * before an order can go ahead.
     */
    String advisorId;
    
    String advisorName;
    
    String salonTime;
    
    boolean isSalon;
    
    boolean advisorIsVisit;
    
    String priceRange;
    
    /**
     * Starts as orderable. initView then overwrites it from the intent, and the intent's value
     * also defaults to orderable.
     */
    int canOrder = STATE_ORDERABLE;
    
    boolean isResumed = false;
    
    private RelativeLayout orderLayout;
   
    private TextView orderText;
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // a restored instance is not reused: report back and close
        if (savedInstanceState != null)
        {
            setResult(513);
            finish();
        }
        else
        {
			setContentView(R.layout.service_detail_activity);
			initView();
			getServiceInfo();
        }
    }
    
    @Override
    public void onResume() 
    {
    	super.onResume();
        // Runs on every resume, so losing the network while the screen was hidden shows the error
        // hint on return.
        isResumed = false;
        refreshNetworkState();
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) 
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Every result reaches the web view first, including the 514 result that closes this
    	// screen.
    	webView.onActivityResult(requestCode, resultCode, data);
    	// An order placed from here (514) goes back to the caller, which opens the order list.
    	if (resultCode == 514) {
    		setResult(514, data);
    		finish();
    	}
    }
    
    @Override
    public void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimetype, long contentLength) {
        // Any download the page starts is passed to DownloadUtils instead of being handled by the
        // web view.
        DownloadUtils.startDownload(this, url, true);
    }

    @Override
    public void onPause() 
    {
    	super.onPause();
    }
    
    @Override
    public void onDestroy()
    { 
        super.onDestroy();
    }
    
	private void initView()
	{
        Intent intent = getIntent();
        needPost = intent.getBooleanExtra("extra_need_post", false);
        showToolBar = intent.getBooleanExtra("extra_is_show_tool_bar_in_detail", true);
        
        // ServiceListActivity puts the service's page URL under this key, so the key name must
        // match on both sides.
        String url = intent.getStringExtra("extra_is_first_login");
        
        serviceId = intent.getStringExtra("extra_service_id");
        servicePrice = intent.getDoubleExtra("extra_service_price", 0);
        isSalon = intent.getBooleanExtra("extra_service_is_salon", false);
        canOrder = intent.getIntExtra("extra_service_can_order", STATE_ORDERABLE);
        String detailTitle = getString(R.string.str_service_detail);
		TextView textView = (TextView) findViewById(R.id.title_name);
		View backBtn = findViewById(R.id.btn_back);
		backBtn.setOnClickListener(new ServiceDetailBackListener(this));
		// The title text is set only when the string resource is non-empty.
		if(detailTitle!=null && detailTitle.length()!=0)
            textView.setText(detailTitle);

        loadingView = (RotateAnimationImageView) findViewById(R.id.loading);
        webView = (SpreadWebView) findViewById(R.id.webView);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        
        // The app cache is limited to 5 × 1024 × 1024 = 5,242,880 bytes and stored under
        // Common.APP_DIR.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 5); 
        webView.getSettings().setAppCachePath(Common.APP_DIR);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.setDownloadListener(this);
        webView.attach(this, this);
        // With no URL, the web view stays empty and only the buttons are set up.
        if (url != null && url.length() != 0)
        {
	        if (needPost)
	        {
	        	byte[] params = RPCClient.getInstance().encodeDeviceToken(this);
	        	webView.postUrl(url, params);
	        }
	        else
	        {
	        	if(url.contains("?"))
	        		url += ("&gmid=" + Common.getUmengChannel(this));
	        	else
	        		url += ("?gmid=" + Common.getUmengChannel(this));
	        	webView.loadUrl(url);
	        }
        }
        
        // The buttons are set up after the web view is configured, so updateOrderButton can use
        // the canOrder value already read from the intent.
        initButtons();
   
	}
	
	private void initButtons()
	{
        toolBar = (RelativeLayout) findViewById(R.id.tool_bar);
        // The tool bar is hidden whatever showToolBar holds.
        toolBar.setVisibility(View.GONE);
        // This local variable holds R.id.service and hides the field of the same name. The field
        // is set on the next line to R.id.order, and that field is the layout whose background
        // updateOrderButton changes.
        RelativeLayout orderLayout = (RelativeLayout) findViewById(R.id.service);
        this.orderLayout = (RelativeLayout) findViewById(R.id.order);
        this.orderText = (TextView) findViewById(R.id.tv_order);
        orderLayout.setOnClickListener(new OrderClickListener(this));
        this.orderLayout.setOnClickListener(new LoginRedirectClickListener(this));
        
        updateOrderButton();
	}
	final void updateOrderButton()
	{
        // For example, canOrder -2 shows the salon-full text on a #444444 background. An unknown
        // value leaves the layout's own text and color unchanged.
        switch (canOrder)
        {
            case STATE_WILL_BEGIN:
                orderText.setText(R.string.str_will_begin);
                break;
            case STATE_ORDERABLE:
                orderText.setText(R.string.str_order_right_now);
                break;
            case STATE_SALON_FULL:
                orderText.setText(R.string.str_salon_full);
                orderLayout.setBackgroundColor(Color.parseColor("#444444"));
                break;
            case STATE_OVER:
                orderText.setText(R.string.str_over);
                orderLayout.setBackgroundColor(Color.parseColor("#444444"));
                break;
            default:
                break;
        }
	}
    final void openLogin()
    {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, RequestCode.REQUEST_LOGIN);
    }

    final void onOrderClick()
    {
    	// The salon check runs first, so a salon service that lacks its advisor, time or address
    	// data triggers a re-fetch even when its basic fields are present.
    	if(isSalon &&( salonTime == null || advisorId == null || advisorName == null || address == null))
        {
            getServiceInfo();   	
        }
        else if (serviceId == null || serviceTitle == null || serviceThumbUrl == null)
        {
            getServiceInfo();
        }
        
        else if(canOrder == STATE_WILL_BEGIN)
        {
        	Toast.makeText(this, R.string.str_salon_not_bengin, Toast.LENGTH_SHORT).show();
        }
        else if(canOrder == STATE_ORDERABLE)
        {
			if (isSalon) 
			{
				// Each order click is recorded twice under the same event name: once through
				// MobclickAgent and once through TrackUtils with the user id and service id.
				MobclickAgent.onEvent(this, "salon_order");
				TrackUtils.logEvent(this, "salon_order",
						UserConfig.getInstance().getUserId(), serviceId, null,
						null, null);
			}
			else {
				MobclickAgent.onEvent(this, "service_order");
				TrackUtils.logEvent(this, "service_order",
						UserConfig.getInstance().getUserId(), serviceId, null,
						null, null);
			}
			Intent intent = new Intent(this, PlaceOrderActivity.class);
			intent.putExtra("extra_service_id", serviceId);
			intent.putExtra("extra_service_title", serviceTitle);
			intent.putExtra("extra_service_thumb_url", serviceThumbUrl);
			intent.putExtra("extra_service_price", servicePrice);
			intent.putExtra("extra_address", address);
			intent.putExtra("extra_advisor_id", advisorId);
			intent.putExtra("extra_advisor_name", advisorName);
			intent.putExtra("extra_salon_time", salonTime);
			intent.putExtra("extra_service_is_salon", isSalon);
			intent.putExtra("extra_advisor_is_visit", advisorIsVisit);
			intent.putExtra("extra_service_price_range", priceRange);	
			// Started with REQUEST_PLACE_ORDER, so a 514 result from the order screen reaches
			// onActivityResult and is passed on to this screen's caller.
			startActivityForResult(intent, RequestCode.REQUEST_PLACE_ORDER);
        }
    }

    final void onCustomerServiceClick()
    {
        // The chat screen opens the same way for both service kinds. Only the analytics event name
        // differs.
        if (isSalon)
        {
            MobclickAgent.onEvent(this, "salon_cs");
			TrackUtils.logEvent(this, "salon_cs",
					UserConfig.getInstance().getUserId(),serviceId, null,
					null, null);
        }
        else
        {
            MobclickAgent.onEvent(this, "service_cs");
            TrackUtils.logEvent(this, "service_cs",
					UserConfig.getInstance().getUserId(),serviceId, null,
					null, null);
        }

        Intent intent = new Intent(this, ChatActivity.class);
        startActivity(intent);
    }
    
	private void getServiceInfo()
	{
		ServiceParam params = new ServiceParam(this);
		params.setGoodsid(serviceId);
		// This activity is the listener, so the reply arrives in onRequestComplete.
		RPCClient.getInstance().getService(params, this);
	}

    private void refreshNetworkState()
    {
    	// The error hint and the web view are null-checked, while the loading view is assumed to
    	// be set by initView.
    	View errorHint = findViewById(R.id.layout_network_error);
        if (!NetworkUtils.isNetworkConnected(this))
        {
	        loadingView.setVisibility(View.GONE);
        	if(errorHint != null)
        		errorHint.setVisibility(View.VISIBLE);
        	if (webView != null)
        		webView.setVisibility(View.GONE);
        }
        else
        {
        	if(errorHint != null)
                errorHint.setVisibility(View.GONE);
        	if (webView != null)
        		webView.setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    public void onSchemeNavigated() 
    {
    	// Each navigation posts message 0 with a 500 ms delay.
    	handler.sendEmptyMessageDelayed(0, TIMEOUT_MS);
    }
    
	@Override
	public void onRequestComplete(int resCode, int type, int requestId, Object response) 
	{
		// Only type 210 is handled. The response is handed to the UI thread, whatever thread makes
		// this callback.
		switch(type)
		{
		    case 210:
		    	runOnUiThread(new ServiceDetailResultRunnable(this, resCode, response));
		        break;
		    default:
		        break;
		}	
	}
	
	@Override
	public void onShareVisibilityChanged(boolean isVisible) 
	{
		// The loading spinner follows the share visibility reported by the web view.
		if(loadingView != null)
		{
			if(isVisible)
				loadingView.setVisibility(View.VISIBLE);
			else
				loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onShareStateChanged(boolean isUpdateUrl) 
	{
		
	}

}

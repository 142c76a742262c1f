/*
 * Shows a web page in SpreadWebView and connects it to native screens. Page address, title,
 * toolbar visibility, POST mode and service details come from intent extras read in initViews. The
 * web view calls back through OnSpreadListener to show the photo option panel, toggle the loading
 * view or close the screen after a delay via WebHandler. Picked or captured images come back
 * through onActivityResult, are decoded and handed to the web view, and a placed order's result is
 * passed on to the caller.
 */
package com.velbevik.vogue;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevik.vogue.orders.PlaceOrderActivity;
import com.velbevik.vogue.server.RPCClient;
import com.velbevik.vogue.server.RequestCode;
import com.velbevik.vogue.utils.BitmapUtils;
import com.velbevik.vogue.utils.NetworkUtils;
import com.velbevik.vogue.utils.DownloadUtils;
import com.velbevik.vogue.widgets.BarAnimation;
import com.velbevik.vogue.widgets.RotateAnimationImageView;
import com.velbevik.vogue.widgets.SpreadWebView;

import java.io.File;

public class WebActivity extends BaseActivity implements DownloadListener, SpreadWebView.OnSpreadListener {
	
	/**
	 * The message WebHandler treats as finish; onSchemeNavigated queues it FINISH_DELAY_MS (500
	 * ms) ahead.
	 */
	private static final int MSG_FINISH = 0;
	private static final int FINISH_DELAY_MS = 500;
	
	private SpreadWebView webView;
	private RotateAnimationImageView loadingView;
	
	/**
	 * Service details from the opening intent, passed unchanged to PlaceOrderActivity by
	 * openPlaceOrder; servicePrice is 0 when the extra is absent.
	 */
	private String serviceId;
	private String serviceTitle;
	private String serviceThumbUrl;
	private double servicePrice;
	private boolean needPost = false;
	private boolean showToolBar = true;

	/**
	 * Bound to this activity; MSG_FINISH is the only message it acts on.
	 */
	private Handler handler = new WebHandler(this);
	
	View headOption;
	View shadow;
	/**
	 * The camera result (request 107) is read from this file, so it must be non-null by the time
	 * that result arrives.
	 */
	File photoFile;
	BarAnimation headBarAnimation;
	/**
	 * Set by onShareStateChanged; decides whether a returned image goes to setImageAndUpload
	 * (true) or setLocalImage (false).
	 */
	private boolean localImageMode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A non-null saved state means the system recreated this screen; it then finishes at once
		// with result 513 instead of rebuilding the page.
		if (savedInstanceState != null) {
            setResult(513);
            finish();
        } else {
            setContentView(R.layout.web_activity);
            initViews();
        }
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Checked on every resume, so returning with the network back makes the web view visible
		// again, though the page is not reloaded here.
		updateNetworkState();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The web view sees every result first, before the 514 and image handling below.
		webView.onActivityResult(requestCode, resultCode, data);
		// An order placed from here (514) goes back to the caller, which opens the order list.
		if (resultCode == 514) {
			setResult(514, data);
			finish();
		}
        // This switch still runs after finish() for a 514 result, since finish only schedules the
        // close.
        switch (requestCode) {
	        case 106:
	            // Request 106 carries the chosen image as a Uri in data; it is turned into a file
	            // path and decoded within Common's maximum image width and height.
	            if (resultCode == RESULT_OK && data != null) {
	                Uri selectedImage = data.getData();
	                String path = getPathFromUri(selectedImage);
	                Bitmap bitmap = BitmapUtils.decodeBitmap(path, Common.maxImageWidth, Common.maxImageHeight);
	                if (localImageMode) {
	                	webView.setImageAndUpload(bitmap);
	                } else {
	                	webView.setLocalImage(bitmap);
	                }
	            }
	            break;
	        case 107:
	            if (resultCode == RESULT_OK) {
	                // Request 107 brings no data; the image is read from photoFile, and nothing
	                // happens if that file does not exist.
	                File file = new File(photoFile.getPath());
	                if (file.exists()) {
	                    Bitmap bitmap = BitmapUtils.decodeBitmap(file.getAbsolutePath(), Common.maxImageWidth, Common.maxImageHeight);
	                    if (localImageMode) {
	                    	webView.setImageAndUpload(bitmap);
	                    } else {
	                    	webView.setLocalImage(bitmap);
	                    }
	                }
	            }
	            break;
	        default:
	        	break;
        }
    }
	
    @Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		// Any download the page starts is handed to DownloadUtils instead of being handled inside
		// the web view.
		DownloadUtils.startDownload(this, url, true);
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private void initViews() {
		Intent info = getIntent();
		// Both flags default to false, so a caller that omits the toolbar extra gets the toolbar
		// hidden by initToolBar.
		needPost = info.getBooleanExtra("extra_need_post", false);
		showToolBar = info.getBooleanExtra("extra_is_show_tool_bar_in_detail", false);
		// The page address is carried under the extra_is_first_login key, which is where
		// UserAgreementClickListener puts it.
		String url = info.getStringExtra("extra_is_first_login");
        String title = info.getStringExtra("extra_title");
        serviceId = info.getStringExtra("extra_service_id");
		serviceTitle = info.getStringExtra("extra_service_title");
		serviceThumbUrl = info.getStringExtra("extra_service_thumb_url");
		servicePrice = info.getDoubleExtra("extra_service_price", 0);
		
		TextView titleName = (TextView) findViewById(R.id.title_name);
        findViewById(R.id.btn_back).setOnClickListener(new WebCloseClickListener(this));
        // A null or empty title keeps the layout's default title text.
        if (title != null && title.length() != 0) {
            titleName.setText(title);
        }
        
        loadingView = (RotateAnimationImageView) findViewById(R.id.loading);
        
        webView = (SpreadWebView) findViewById(R.id.webView);
		
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        // let WebView support html5 local storage
        webView.getSettings().setDomStorageEnabled(true);
        // let WebView support html5 cache
        webView.getSettings().setAppCacheMaxSize(5*1024*1024);
        // The app cache set above is capped at 5 * 1024 * 1024 = 5,242,880 bytes and is stored
        // under Common.APP_DIR.
        webView.getSettings().setAppCachePath(Common.APP_DIR);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.setDownloadListener(this);
        webView.attach(this, this);
        
        // Nothing is loaded when the address is missing or empty, though the toolbar and option
        // panel are still set up below.
        if (url != null && url.length() != 0) {
        	if (needPost) {
        		// POST mode sends RPCClient's encoded device token as the body and leaves the
        		// address unchanged; the gmid parameter is only added for GET.
        		byte[] postData = RPCClient.getInstance().encodeDeviceToken(this);
        		webView.postUrl(url, postData);
        	} else {
        		// The channel is joined with & when a query string already exists, else with ?, so
        		// page?id=3 becomes page?id=3&gmid= followed by the channel.
        		if (url.contains("?")) {
        			url += "&gmid=" + Common.getUmengChannel(this);
        		} else {
        			url += "?gmid=" + Common.getUmengChannel(this);
        		}
        		webView.loadUrl(url);
        	}
        }
        
        initToolBar();
        
        headOption = findViewById(R.id.head_option);
        shadow = findViewById(R.id.shadow);
        // headOption and shadow are set here; showHeadOption and hideHeadOption do nothing until
        // then because they check for null.
        headBarAnimation = new BarAnimation(headOption, 1, false);
        initPhotoDialog();
        shadow.setOnClickListener(new ShadowClickListener(this));
	}
	
	private void initPhotoDialog() {
        TextView fromGallery = (TextView) findViewById(R.id.from_gallery);
        TextView takePhoto = (TextView) findViewById(R.id.take_photo);
        TextView weatherCancel = (TextView) findViewById(R.id.head_cancel);
        fromGallery.setOnClickListener(new WebGalleryClickListener(this));
        takePhoto.setOnClickListener(new WebCameraClickListener(this));
        weatherCancel.setOnClickListener(new WebDismissClickListener(this));
    }

	private void showHeadOption() {
		// Before initViews has run this does nothing; afterwards it makes the overlay visible and
		// calls show(true) on the bar animation.
		if (shadow != null && headBarAnimation != null) {
			shadow.setVisibility(View.VISIBLE);
			headBarAnimation.show(true);
		}
	}

	final void hideHeadOption() {
        if (shadow != null && headBarAnimation != null) {
            // The listener is set before hide so that it is in place when the hide animation
            // reports back.
            headBarAnimation.setOnAnimationListener(new WebBarAnimationListener(this));
            headBarAnimation.hide(true);
        }
    }

	private void initToolBar() {
		RelativeLayout toolbar = (RelativeLayout) findViewById(R.id.tool_bar);
        // The tab listeners are attached even when the toolbar is hidden.
        if(!showToolBar) {
        	toolbar.setVisibility(View.GONE);
        }
        RelativeLayout serviceTab = (RelativeLayout) findViewById(R.id.service);
        RelativeLayout orderTab = (RelativeLayout) findViewById(R.id.order);
        serviceTab.setOnClickListener(new WebBackClickListener(this));
        orderTab.setOnClickListener(new WebLoginRequiredClickListener(this));
	}
	
	final void openPlaceOrder() {
		Intent intent = new Intent(this, PlaceOrderActivity.class);
		// The service details received in initViews are passed on as they are, null or 0 when the
		// opening intent had none.
		intent.putExtra("extra_service_id", serviceId);
		intent.putExtra("extra_service_title", serviceTitle);
		intent.putExtra("extra_service_thumb_url", serviceThumbUrl);
		intent.putExtra("extra_service_price", servicePrice);
		// The order's result 514 is handed back to this screen's caller in onActivityResult.
		startActivityForResult(intent, RequestCode.REQUEST_PLACE_ORDER);
	}

	final void onBarClosed() {
    }
	
	private void updateNetworkState() {
		// The error layout is null-checked because it may be absent. The loading view is hidden
		// only when offline, and going back online only toggles visibility without reloading.
		View networkErrorLayout = findViewById(R.id.layout_network_error);
		if (!NetworkUtils.isNetworkConnected(this)) {
			loadingView.setVisibility(View.GONE);
			if (networkErrorLayout != null) {
				networkErrorLayout.setVisibility(View.VISIBLE);
			}
			if (webView != null) {
				webView.setVisibility(View.GONE);
			}
		} else {
			if (networkErrorLayout != null) {
				networkErrorLayout.setVisibility(View.GONE);
			}
			if (webView != null) {
				webView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	private String getPathFromUri(Uri uri) {
		String path = null;
		String scheme = uri.getScheme();
		// With no scheme or a file scheme the Uri's own path is the file path; any other scheme is
		// looked up through the content resolver's DATA column.
		if (scheme == null || "file".equals(scheme)) {
			path = uri.getPath();
		} else {
			Cursor cursor = getContentResolver().query(uri, null, null, null, null);
			if (cursor != null) {
				int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
				// The path is read only if the column exists and the cursor has a first row;
				// otherwise it stays null.
				String uriPath = index != -1 && cursor.moveToFirst() ? cursor.getString(index) : null;
				cursor.close();
				// A stored literal "null" string counts as no path.
				if (uriPath != null && !uriPath.equals("null")) {
					path = uriPath;
				}
			}
		}
		return path;
	}

	@Override
	public void onSchemeNavigated() {
		// Only one finish is queued: further scheme navigations inside the window add nothing, so
		// the screen closes 500 ms after the first one.
		if (!handler.hasMessages(MSG_FINISH)) {
			handler.sendEmptyMessageDelayed(MSG_FINISH, FINISH_DELAY_MS);
		}
	}

	@Override
	public void onShareVisibilityChanged(boolean showShare) {
		// The loading view follows showShare, visible when true and gone when false; the callback
		// is ignored before initViews has set the view.
		if (loadingView != null)
			if (showShare)
			{
				loadingView.setVisibility(View.VISIBLE);
			}else
			{
				loadingView.setVisibility(View.GONE);
			}
	}

	@Override
	public void onShareStateChanged(boolean isLocalImage) {
		// localImageMode is only read later, when a photo result arrives in onActivityResult.
		showHeadOption();
		localImageMode = isLocalImage;
	}
	
}

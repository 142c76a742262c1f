/*
 * A bottom share sheet sends the bound show's link, title, description and icon to QQ, Qzone,
 * Weibo or one of two WeChat scenes. bindShowInfo must run first: it fills the share fields and
 * starts a ShareBitmapLoader for the icon, and while usePlaceholder is true getBitmap hands out
 * the launcher icon instead. Each button click logs an analytics event chosen by shareType, then
 * calls the matching share method; cancel or a tap on the root hides the bar through BarAnimation.
 * The host Activity must forward onActivityResult and Weibo intents so login and share results
 * come back here.
 */
package com.velbevik.vogue.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.velbevik.vogue.R;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.data.ShowInfo;
import com.velbevik.vogue.sns.Share;
import com.velbevik.vogue.sns.ShareDataManager;
import com.velbevik.vogue.utils.ApkUtil;
import com.velbevik.vogue.utils.BitmapUtils;
import com.velbevik.vogue.utils.NetworkUtils;
import com.velbevik.vogue.utils.SnsUtils;
import com.velbevik.vogue.utils.TrackUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class ShareView extends RelativeLayout implements View.OnClickListener ,IWeiboHandler.Response{

	/**
	 * Used as req.scene in shareToWeixin: shareToWechat sends SESSION and shareToFriends sends
	 * TIMELINE, and only TIMELINE is checked against MIN_TIMELINE_API_VERSION.
	 */
	public static final int SCENE_SESSION = 0;
	public static final int SCENE_TIMELINE = 1;
	
	final static String TAG = ShareView.class.getSimpleName();

	/**
	 * 朋友圈 能识别的最低版本
	 */
	private static final int MIN_TIMELINE_API_VERSION = 0x21020001;

	private IWXAPI wxApi;
	private Tencent tencent;// qq分享api

	/**
	 * Set back to true by every bindShowInfo, which makes getBitmap return the launcher icon
	 * rather than shareBitmap.
	 */
	boolean usePlaceholder = true;

	private String shareUrl;
	private String shareTitle;
	private String shareDescription;
	private String shareIconUrl;
	private String showId;
	private int shareType;
	private String shareText;
	/**
	 * Read through getBitmap only while usePlaceholder is false, and by getWeiboImage.
	 */
	Bitmap shareBitmap;
	Activity activity;
	private LayoutInflater inflater;

	private Share shareHelper;// 第三方分享

	private BarAnimation bottomBarAnimation;
	private View layoutBottom;
	private IWeiboShareAPI weiboApi;

	public ShareView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The cast means this constructor needs an Activity context; any other context throws
		// ClassCastException.
		activity = (Activity) context;
		inflater = LayoutInflater.from(context);
		shareHelper = Share.getInstance(activity.getApplicationContext());
		wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
		weiboApi = WeiboShareSDK.a(activity, "YOUR_WEIBO_APP_KEY");
		weiboApi.c();
		// wxApi is registered with the same id it was created with, before any share call can use
		// it.
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		initViews();
	}

	public ShareView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Delegates to the two-argument constructor so the SDK setup and layout inflation run.
	 */
	public ShareView(Context context) {
		this(context, null);
	}

	private void initViews() {
		// Inflating into this view returns this view itself, so every lookup below searches the
		// inflated children.
		View view = inflater.inflate(R.layout.share_view, this);

		View shareWeibo = view.findViewById(R.id.share_weibo);
		View shareWeixin = view.findViewById(R.id.share_wechat);
		View shareWeixinTm = view.findViewById(R.id.share_friend);
		View shareQQ = view.findViewById(R.id.share_qq);
		View shareQzone = view.findViewById(R.id.share_zone);

		shareWeibo.setOnClickListener(this);
		shareWeixin.setOnClickListener(this);
		shareWeixinTm.setOnClickListener(this);
		shareQQ.setOnClickListener(this);
		shareQzone.setOnClickListener(this);

		layoutBottom = view.findViewById(R.id.layout_bottom);
		bottomBarAnimation = new BarAnimation(layoutBottom,
				1, false);
		bottomBarAnimation.setOnAnimationListener(new ShareAnimationListener(this));

		// Declared further down; clicks on it are routed to hide() just like tv_cancel.
		layoutRoot = view.findViewById(R.id.layout_root);
		view.findViewById(R.id.tv_cancel).setOnClickListener(this);
		layoutRoot.setOnClickListener(this);
	}

	/**
	 * Copies the show's share fields and resets to the placeholder image while the icon loads.
	 * shareType picks the analytics events in onClick: 0 logs the showlist_ events, 1 the
	 * overall_show_ events, any other value logs none.
	 */
	public void bindShowInfo(ShowInfo info, int shareType) {
		this.shareType = shareType;
		shareUrl = info.getShareurl();
		shareTitle = info.getSharetitle();
		shareDescription = info.getDescription();
		shareIconUrl = info.getShareicon();
		showId = info.getId();

		usePlaceholder = true;
		loadShareIcon(shareIconUrl);
	}

	/**
	 * 分享到QQ
	 */
	private void shareToQQ() {
		if (tencent == null)
		{
		 getQQAuth();
		}
		// With QQ absent only a toast is shown and nothing is sent.
		if (!ApkUtil.isAppInstalled(activity, "com.tencent.mobileqq")) {
            showToast(R.string.str_save_share_qq_install);
		}else{
			// The bundle carries the remote icon URL, so the loaded shareBitmap plays no part in a
			// QQ share.
			Bundle params = new Bundle();
			params.putString("title", shareTitle);
			params.putString("targetUrl", shareUrl);
			params.putString("imageUrl",shareIconUrl);
			params.putString("summary", shareDescription);
			params.putInt("req_type", 1);
			params.putString("appName", activity.getString(R.string.app_name)); 
			params.putInt("cflag", 2);
			QQShare qqShare = new QQShare(activity, tencent.getQQToken());
			qqShare.shareToQQ(activity, params, new ShareQqListener(this));
		}
	}

	/**
	 * 分享到Qzone
	 */
	private void shareToQzone() {
		if (tencent == null) {
			getQQAuth();
		}
		// Unlike QQ there is no install or network check; the image goes as a one-element list
		// holding the icon URL.
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", shareTitle);
		params.putString("summary",shareDescription);
		params.putString("targetUrl", shareUrl);
		ArrayList<String> imgList = new ArrayList<String>();
		imgList.add(shareIconUrl);
		params.putStringArrayList("imageUrl", imgList);
		tencent.shareToQzone(activity, params, new ShareQzoneListener(this));
	}

	/**
	 * 分享到Weibo
	 */
	private void shareToWeibo() {
		// Without a stored sina authorization the user is sent to login with ShareOauthCallback
		// handling the result; an authorized user goes straight to doShareWeibo.
		if (!shareHelper.isAuthorized("sina")) {
			shareHelper.login(activity, "sina",
					new ShareOauthCallback(this));
		} else {
			doShareWeibo();
		}
	}
	/**
	 * Package-visible and final. Builds a message from the web page and title text, then sends it
	 * together with the stored sina token and this view's ShareWeiboListener.
	 */
	final void doShareWeibo() {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		weiboMessage.c = getWeiboWebpage();
		weiboMessage.a =getWeiboText();
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		request.a = String.valueOf(System.currentTimeMillis());
		request.c = weiboMessage;
		AuthInfo authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY",
				"http://callback.example/index.htm",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        ShareDataManager shareData = new ShareDataManager(activity);
        // getOauthData must return a Bundle here, or getString throws; a missing token is passed
        // on as null.
        Bundle values= shareData.getOauthData("sina");
        String token = values.getString("token");
        // Logs only whether a token exists, never its value.
        Log.i(TAG, "token present = " + (token != null));
		weiboApi.a(activity, request, authInfo,
				token, new ShareWeiboListener(this));
	}
	private TextObject getWeiboText() {
		TextObject text = new TextObject();
        text.n = shareTitle;
		return text;
	}
	private ImageObject getWeiboImage() {
		ImageObject image = new ImageObject();
		image.setImageObject(shareBitmap);
		return image;
	}
	/**
	 * The thumbnail comes from getBitmap, so it is the launcher icon until usePlaceholder is
	 * false.
	 */
	private WebpageObject getWeiboWebpage() {
		WebpageObject media = new WebpageObject();
		media.j = Utility.a();
		media.k = shareTitle;
		media.l = shareDescription;
		media.setThumbImage(getBitmap());
		media.h = shareUrl;
		media.o = "Webpage";
		return media;
	}

	/**
	 * 分享到微信
	 */
	private void shareToWechat() {
		shareToWeixin(SCENE_SESSION);
	}

	/**
	 * 分享到微信朋友圈
	 */
	private void shareToFriends() {
		shareToWeixin(SCENE_TIMELINE);
	}

	/**
	 * Scales the bitmap so its full-quality JPEG is about 30 KB. size is whole kilobytes, rounded
	 * down by the int division. Both sides are divided by the square root of size / 30 because
	 * byte count grows with area: 120 KB gives ratio 4, root 2, so 400x300 becomes 200x150.
	 * Bitmaps at or under 30 KB come back as the same object.
	 */
	Bitmap compressBitmap(Bitmap bm) {
		Bitmap thumb = bm;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, output);
		double size = output.toByteArray().length / 1024;
		if (size > 30) {
			double div = size / 30;
			double sub = Math.sqrt(div);
			int newWidth = (int) (bm.getWidth() / sub);
			int newHeight = (int) (bm.getHeight() / sub);
			thumb = BitmapUtils.scaleBitmap(bm,newWidth , newHeight);
		}
		return thumb;
	}

	/**
	 * Guards run in order (network, WeChat installed and API-capable, then timeline version), and
	 * each failing guard shows one toast and sends nothing.
	 */
	private void shareToWeixin(int scene) {

		// 如果网络不好，提示错误
		if (!checkNetwork()) {
			return;
		}

		// 检查安装微信失败
		if (!wxApi.isWXAppInstalled() || !wxApi.isWXAppSupportAPI()) {
			// Installed is tested first, so an absent app gets the install toast rather than the
			// version toast.
			if (!wxApi.isWXAppInstalled()) {
                showToast(R.string.str_save_share_weixin_install);
			} else if (!wxApi.isWXAppSupportAPI()) {
                showToast(R.string.str_save_share_weixin_version);
			}
			return;
		}

		int wxSdkVersion = wxApi.getWXAppSupportAPI();

		// 微信版本不支持
		if (scene == SCENE_TIMELINE
				&& wxSdkVersion < MIN_TIMELINE_API_VERSION) {
			showToast(R.string.str_save_share_weixin_timeline_not_support);
			return;
		}
		WXMediaMessage msg = new WXMediaMessage();
		SendMessageToWX.Req req = new SendMessageToWX.Req();
        // This title is replaced by shareTitle a few lines below, so only shareTitle is sent.
        msg.title = activity.getString(R.string.str_app_name);
		WXWebpageObject  webpage = new WXWebpageObject(shareUrl);
		msg.mediaObject = webpage;
		req.transaction = SnsUtils.appendTimestamp("webpage");
		msg.title = shareTitle;

		// Thumbnail comes from getBitmap, so it is the launcher icon while usePlaceholder is true.
		msg.thumbData = SnsUtils.compressThumbnail(getBitmap());
		msg.description = shareDescription;
		req.message = msg;
		req.scene = scene;
		wxApi.sendReq(req);

	}

	public void show() {
		// layoutRoot is made visible before the slide-in starts; hide itself does not touch
		// layoutRoot's visibility.
		layoutRoot.setVisibility(View.VISIBLE);
		bottomBarAnimation.show();
	}

	public void hide() {
		bottomBarAnimation.hide();
	}

	View layoutRoot;

	@Override
	public void onClick(View v) {
		// Every share button first logs one event name to both MobclickAgent and TrackUtils, with
		// the user id and showId, then starts the share; which name is used depends on shareType.
		switch (v.getId()) {
		case R.id.share_weibo:
			switch (shareType) {
			case 0:
				MobclickAgent.onEvent(activity, "showlist_sharetosina");
				TrackUtils.logEvent(activity, "showlist_sharetosina",
						UserConfig.getInstance().getUserId(), showId, null,
						null, null);
				break;

			case 1:
				MobclickAgent.onEvent(activity, "overall_show_sharetosina");
				TrackUtils.logEvent(activity, "overall_show_sharetosina",
						UserConfig.getInstance().getUserId(), showId, null,
						null, null);
				break;
			}
			shareToWeibo();
			break;
		case R.id.share_wechat:
			switch (shareType) {
			case 0:
				MobclickAgent.onEvent(activity, "showlist_sharetowechat");
				TrackUtils.logEvent(activity, "showlist_sharetowechat",
						UserConfig.getInstance().getUserId(), showId, null,
						null, null);
				break;

			case 1:
				MobclickAgent.onEvent(activity, "overall_show_sharetowechat");
				TrackUtils.logEvent(activity, "overall_show_sharetowechat",
						UserConfig.getInstance().getUserId(), showId, null,
						null, null);
				break;
			}
			shareToWechat();
			break;
		case R.id.share_friend:
			switch (shareType) {
			case 0:
				MobclickAgent.onEvent(activity, "showlist_sharetofriends");
				TrackUtils.logEvent(activity, "showlist_sharetofriends",
						UserConfig.getInstance().getUserId(), showId, null,
						null, null);
				break;

			case 1:
				MobclickAgent.onEvent(activity, "overall_show_sharetofriends");
				TrackUtils.logEvent(activity, "overall_show_sharetofriends",
						UserConfig.getInstance().getUserId(), showId, null,
						null, null);
				break;
			}
			shareToFriends();
			break;

		case R.id.share_qq:
			switch (shareType) {
			case 0:
				MobclickAgent.onEvent(activity, "showlist_sharetoQQ");
				TrackUtils.logEvent(activity, "showlist_sharetoQQ",
						UserConfig.getInstance().getUserId(), showId, null,
						null, null);
				break;

			case 1:
				MobclickAgent.onEvent(activity, "overall_show_sharetoQQ");
				TrackUtils.logEvent(activity, "overall_show_sharetoQQ",
						UserConfig.getInstance().getUserId(), showId, null,
						null, null);
				break;
			}
			shareToQQ();
			break;
		case R.id.share_zone:
			switch (shareType) {
			case 0:
				MobclickAgent.onEvent(activity, "showlist_sharetoqzone");
				TrackUtils.logEvent(activity, "showlist_sharetoqzone",
						UserConfig.getInstance().getUserId(), showId, null,
						null, null);
				break;

			case 1:
				MobclickAgent.onEvent(activity, "overall_show_sharetoqzone");
				TrackUtils.logEvent(activity, "overall_show_sharetoqzone",
						UserConfig.getInstance().getUserId(), showId, null,
						null, null);
				break;
			}
			shareToQzone();
			break;

		// Cancel text and root layout both dismiss the sheet.
		case R.id.tv_cancel:
		case R.id.layout_root:
			hide();
			break;

		default:
			break;
		}

	}

	final void showToast(int msgId) {
		Toast.makeText(activity, msgId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 检查网络
	 */
	private boolean checkNetwork() {
		// Only WeChat sharing runs this check.
		if (!NetworkUtils.isNetworkConnected(activity)) {
            showToast(R.string.str_network_error);
			return false;
		}
		return true;
	}

	// 获取保存在sdk中的qq token
	private void getQQAuth() {
        // Rebuilds the Tencent instance from the qzone data saved by ShareDataManager, replacing
        // the one made in the constructor.
        ShareDataManager shareData = new ShareDataManager(activity);
        Bundle values= shareData.getOauthData("qzone");
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
		tencent.setOpenId(values.getString("openid"));
		// expire is divided by 1000 before being passed as a string, e.g. 7776000000 becomes
		// "7776000".
		tencent.setAccessToken(values.getString("token"),
				String.valueOf(values.getLong("expire") / 1000));
	}
	
	private void loadShareIcon(String url) {
		// Each bindShowInfo call creates a new loader for the icon URL.
		new ShareBitmapLoader(this,url).start();
	}
	private Bitmap getBitmap() {
		// Decodes the launcher icon afresh on every call while usePlaceholder is true.
		if (usePlaceholder) {
			return BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher);
		} else {
			return shareBitmap;
		}
	}


    /**
     * 处理授权回调
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (shareHelper != null) {
            shareHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Passes the intent on with this view as the IWeiboHandler.Response that receives the reply.
     */
    public void handleWeiboIntent(Intent intent) {
        weiboApi.a(intent, this);
    }


    /**
     * Response callback: value 0 shows the success toast, 1 the cancel toast, 2 the failure toast
     * with the response's c text appended; any other value shows nothing.
     */
    @Override
    public void a(BaseResponse baseResp) {

        switch (baseResp.b)
        {
            case 0:
                Toast.makeText(activity, R.string.str_share_success, Toast.LENGTH_LONG).show();
                break;
            case 1:
                Toast.makeText(activity, R.string.str_share_cancel, Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(activity,activity.getString(R.string.str_stareto_failed) + "Error Message: " + baseResp.c,
                        Toast.LENGTH_LONG).show();
                break;
        }
    }
}

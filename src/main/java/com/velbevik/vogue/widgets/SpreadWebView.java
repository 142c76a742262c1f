package com.velbevik.vogue.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.velbevik.vogue.Common;
import com.velbevik.vogue.R;
import com.velbevik.vogue.VogueApplication;
import com.velbevik.vogue.server.RPCClient;
import com.velbevik.vogue.sns.Share;
import com.velbevik.vogue.sns.ShareDataManager;
import com.velbevik.vogue.sns.ShareOauthListener;
import com.velbevik.vogue.utils.ApkUtil;
import com.velbevik.vogue.utils.BitmapUtils;
import com.velbevik.vogue.utils.CommonUtils;
import com.velbevik.vogue.utils.NetworkUtils;
import com.velbevik.vogue.utils.FileUtils;
import com.velbevik.vogue.utils.LogUtils;
import com.velbevik.vogue.utils.SchemeUtils;
import com.velbevik.vogue.utils.SnsUtils;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements RPCClient.OnRequestListener so upload results come back through onRequestComplete,
 * and ShareOauthListener so platform login results reach onAuthComplete, onAuthCancel and
 * onAuthError.
 */
public class SpreadWebView extends WebView implements RPCClient.OnRequestListener,
		ShareOauthListener {
	static final String TAG = SpreadWebView.class.getSimpleName();

	// 获取微信Timeline分享功能需要的最低支持版本
	private static final int WX_TIMELINE_MIN_VERSION = 553779201;

	// 微博分享内容的类型：图片分享、网页链接分享
	private static final int TYPE_IMAGE = 0;
	/**
	 * These two values are the type passed to sendWeiboWithAuth and switched on in
	 * sendWeiboMessage; any other value makes sendWeiboMessage return without sending.
	 */
	private static final int TYPE_WEBPAGE = 1;

	/**
	 * Callbacks to the hosting screen. onShareStateChanged gets true from the web and upload
	 * actions and false from the picture action; onSchemeNavigated fires only when a "go" URL was
	 * handled.
	 */
	public interface OnSpreadListener {
		public void onShareVisibilityChanged(boolean visible);

		public void onShareStateChanged(boolean webPage);

		public void onSchemeNavigated();
	}

	/**
	 * May be null; every call on it in this class is guarded.
	 */
	OnSpreadListener listener;

	private Share share;
	/**
	 * Stays null until attach or attachWithBitmap; the scheme handlers, senders and callbacks all
	 * check it before doing any work.
	 */
	Activity activity;

	/**
	 * Created lazily by getQQAuth the first time a QQ or Qzone share finds it null, then reused.
	 */
	private Tencent tencent;

	// 微信分享的api实例
	private IWXAPI wxApi;
	// 新浪微博的api实例
	private IWeiboShareAPI weiboApi;

	// 分享界面显示加载中的dialog
	private ProgressDialog progressDialog;

	// 分享成功后回传的地址
	String callbackUrl;

	// 当前分享的类型、标题、正文、本地图片、海报id、网页地址、海报图片地址
	String shareType;
	private String shareTitle;
	String shareDescription;
	Bitmap shareBitmap;
	/**
	 * Kept from the latest picture, server-picture, web, link or upload scheme; setImageAndUpload
	 * uploads against whatever value is stored here at that moment.
	 */
	private String promotionId;
	/**
	 * Set only by handleLinkAction and compressAndShareWeibo and cleared by the other handlers;
	 * getWeiboWebpage reads it as the link of a Weibo webpage message.
	 */
	private String shareUrl;
	private String sharePicUrl;

	// 图片本地存储地址、是否已保存到本地
	private String localImagePath;
	/**
	 * True once shareBitmap has been written to Common.SHARE_TEMP_PATH. handleScheme and
	 * setLocalImage reset it so the next share rewrites the file instead of reusing an older
	 * image.
	 */
	private boolean imageSaved = false;

	// 是否为图片分享模式
	private boolean pictureMode = false;
	/**
	 * handleScheme writes pictureMode, localFlag and uploadFlag together for every recognised
	 * action, so a flag never carries over from an earlier request.
	 */
	boolean localFlag = false;

	boolean noResponse = false;
	// 是否为上传图片模式
	boolean uploadFlag = false;
	boolean ready = false;

	/**
	 * All three constructors end in initWebView, so the web clients and share SDK handles are set
	 * up however the view is created.
	 */
	public SpreadWebView(Context context) {
		super(context);
		initWebView(context);
	}

	public SpreadWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWebView(context);
	}

	public SpreadWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWebView(context);
	}

	/**
	 * Besides attaching, this seeds shareBitmap, which the image paths of shareToPlatform (Weixin
	 * timeline and friend, Weibo, QQ friend) send.
	 */
	public void attachWithBitmap(Activity activity, OnSpreadListener listener, Bitmap bitmap) {
		this.activity = activity;
		this.listener = listener;
		shareBitmap = bitmap;
	}

	public void attach(Activity activity, OnSpreadListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void setNoResponse(boolean noResponse) {
		this.noResponse = noResponse;
	}

	public boolean isAllowedHost(String url) {
		if (url == null) {
			return false;
		}
		// This prefix test runs before parsing and matches only the exact http scheme with that
		// host and a trailing slash.
		if (url.startsWith("http://t.cn/")) {
			return true;
		}
		String host = Uri.parse(url).getHost();
		if (host == null || host.length() == 0) {
			return false;
		}
		// Locale.US keeps lowercasing independent of the device language, for example the Turkish
		// dotless i.
		host = host.toLowerCase(Locale.US);
		return isHostInDomain(host, "photoapp.example")
				|| isHostInDomain(host, "vendor.example");
	}

	/**
	 * The leading dot in the suffix means only true subdomains match, never a host that merely
	 * ends with the same letters.
	 */
	private static boolean isHostInDomain(String host, String domain) {
		return host.equals(domain) || host.endsWith("." + domain);
	}

	/**
	 * Reads and then clears the success flag on the application object, so one Weixin success
	 * posts the callback only once.
	 */
	public void postAfterWeixinShare() {
		if (activity != null) {
			if (((VogueApplication) activity.getApplication())
					.isWeixinShareSucceed()) {
				((VogueApplication) activity.getApplication())
						.setWeixinShareSucceed(false);
				if (callbackUrl != null && isAllowedHost(callbackUrl)) {
					byte[] deviceinfo = RPCClient.getInstance()
							.encodeDeviceToken(activity);
					// Sends the device token bytes from RPCClient as the POST body to the callback
					// URL stored by the last scheme handler.
					postUrl(callbackUrl, deviceinfo);
				}
			}
		}
	}

	/**
	 * Forwards every result to Share first so its login flows can finish. Only a result code of
	 * 769 then posts the callback, under the same host check as postAfterWeixinShare.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (activity != null) {
			if (share != null) {
				share.onActivityResult(requestCode, resultCode, data);
			}

			if (resultCode == 769) {
				if (callbackUrl != null && isAllowedHost(callbackUrl)) {
					byte[] deviceinfo = RPCClient.getInstance()
							.encodeDeviceToken(activity);
					postUrl(callbackUrl, deviceinfo);
				}
			}
		}
	}

	@Override
	public void onAuthComplete(String platform, Bundle info) {
		if (activity != null) {
			info.getBoolean("get_nickname", true);
		}
	}

	@Override
	public void onAuthCancel(String platform, Bundle info) {
	}

	/**
	 * A login error is turned into SpreadTimeoutRunnable, run on the UI thread.
	 */
	@Override
	public void onAuthError(String platform, String error) {
		if (activity != null) {
			activity.runOnUiThread(new SpreadTimeoutRunnable(this));
		}
	}

	/**
	 * The RPC result may arrive on another thread, so it is wrapped in UploadResultRunnable and
	 * run on the UI thread, where dialogs and views can be touched.
	 */
	@Override
	public void onRequestComplete(int resCode, int type, int requestId,
			Object response) {
		if (activity != null) {
			activity.runOnUiThread(new UploadResultRunnable(this, type,
					resCode, response));
		}
	}

	/**
	 * Any dialog already showing is dismissed first, so the field always refers to the one visible
	 * dialog. The new dialog is indeterminate and can be cancelled.
	 */
	private void showProgress() {
		if (activity != null) {
			dismissProgress();

			String message = getResources().getString(R.string.str_loading);
			progressDialog = ProgressDialog
					.show(activity, null, message, true, true);
		}
	}

	/**
	 * Clearing the field makes repeated calls harmless; the download and upload helpers can call
	 * this once their work ends.
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * Installs SpreadWebViewClient bound to this view; the chrome client only forwards progress to
	 * the default. The Weixin API handle is created and then registered with the same app id, and
	 * that order must hold before sendReq is used.
	 */
	private void initWebView(Context context) {
		setWebViewClient(new SpreadWebViewClient(this));
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				super.onProgressChanged(view, progress);
			}
		});

		// Share handles platform login and authorisation state; sendWeiboWithAuth and
		// onActivityResult both rely on it.
		share = Share.getInstance(context);

		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID", false);

		// 将该app注册到微信
		wxApi.registerApp("YOUR_WEIXIN_APP_ID");
	}

	/**
	 * 处理服务器返回的请求
	 * 
	 * @param url
	 *            服务器返回的字串
	 */
	final boolean handleScheme(String url) {
		boolean result = false;
		if (activity != null && url != null && url.length() != 0) {
			// Every scheme request starts from an unsaved image, so the temp JPEG is rewritten
			// from the current shareBitmap.
			imageSaved = false;
			// split takes a regular expression, so the "?" has to be escaped.
			String[] parameters = url.split("\\?");
			if (parameters != null && parameters.length >= 2) {
				String action = parameters[0];
				String query = parameters[1];
				if (action != null && action.length() != 0 && query != null
						&& query.length() != 0) {
					if (action.equals("xx://picture/")) {
						pictureMode = true;
						localFlag = false;
						uploadFlag = false;
						result = handlePictureAction(query);
					} else if (action.equals("xx://web/")) {
						pictureMode = false;
						localFlag = false;
						uploadFlag = false;
						result = handleWebAction(query);
					} else if (action.equals("xx://link/")) {
						pictureMode = false;
						localFlag = false;
						uploadFlag = false;
						result = handleLinkAction(query);
					} else if (action.equals("xx://go/")) {
						pictureMode = false;
						localFlag = false;
						uploadFlag = false;
						result = SchemeUtils.handleGoUrl(activity, query);
						if (result && listener != null) {
							listener.onSchemeNavigated();
						}
					} else if (action.equals("xx://serverpicture/")) {
						pictureMode = true;
						localFlag = false;
						uploadFlag = false;
						result = handleServerPicture(query);
					} else if (action.equals("xx://copy/")) {
						pictureMode = false;
						localFlag = false;
						uploadFlag = false;
						result = copyToClipboard(query);
					} else if (action.equals("xx://upload/")) {
						pictureMode = false;
						localFlag = false;
						uploadFlag = true;
						result = handleUpload(query);
					}

					if (!result && action.startsWith("xx://")) {
						Toast.makeText(activity, R.string.str_not_supported,
								Toast.LENGTH_SHORT).show();
						result = true;
					}
				}
			}
		}
		return result;
	}

	@SuppressLint("NewApi")
	public boolean copyToClipboard(String query) {
		boolean result = false;

		if (activity != null && query != null && query.length() != 0
				&& query.contains("content=")) {
			String content = RPCClient.urlDecode(query.replace("content=", ""));
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager clipboard = (ClipboardManager) activity
						.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData.newPlainText(null, content);
				clipboard.setPrimaryClip(clip);
			} else {
				android.text.ClipboardManager clipboard = (android.text.ClipboardManager) activity
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(content);
			}
			result = true;
		}
		return result;
	}

	/**
	 * Requires a non-empty promotionid; the callback is optional. It clears the link and picture
	 * URLs and tells the listener that a web-style share is pending. Nothing is uploaded here: the
	 * upload starts when setImageAndUpload supplies a bitmap.
	 */
	private boolean handleUpload(String query) {
		boolean result = false;

		if (activity != null && query != null && query.length() != 0) {
			// Each "&" part is matched with contains and stripped with replace, so a key is found
			// anywhere in the part. promotionid is kept raw while callback is URL-decoded.
			String[] parameters = query.split("&");
			if (parameters != null && parameters.length != 0) {
				String promotionId = null;
				String callbackUrl = null;

				for (int i = 0; i < parameters.length; i++) {
					String parameter = parameters[i];
					if (parameter != null && parameter.length() != 0) {
						if (parameter.contains("promotionid=")) {
							promotionId = parameter.replace("promotionid=", "");
						}

						if (parameter.contains("callback=")) {
							callbackUrl = RPCClient.urlDecode(parameter
									.replace("callback=", ""));
						}
					}
				}

				if (promotionId != null && promotionId.length() > 0) {
					this.promotionId = promotionId;
					this.shareUrl = null;
					this.sharePicUrl = null;
					this.callbackUrl = callbackUrl;

					if (listener != null) {
						listener.onShareStateChanged(true);
					}

					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Uses the promotionId kept from the last scheme. uploadPicture does nothing when the bitmap
	 * is null or recycled, so no dialog appears then.
	 */
	public void setImageAndUpload(Bitmap bitmap) {
		this.shareBitmap = bitmap;
		uploadPicture(promotionId);
	}

	/**
	 * Resets imageSaved so the new bitmap is written to disk, then routes by the shareType kept
	 * from the last picture scheme.
	 */
	public void setLocalImage(Bitmap bitmap) {
		this.shareBitmap = bitmap;
		imageSaved = false;
		shareToPlatform(shareType, shareDescription);
	}

	/**
	 * Parsing matches handlePictureAction, plus a URL-decoded pic. It returns true only when both
	 * action and pic are non-empty; otherwise handleScheme shows its "not supported" toast. The
	 * fields are stored before the download starts, so the download helper can read them
	 * afterwards.
	 */
	private boolean handleServerPicture(String query) {
		// 服务器图片分享格式为：
		// xx://serverpicture/?action=weixin&title=德黑兰打脸 &pic=xx.png&promotionid=1&description=德的零食一
		// 枚炸弹，含羞草一个&callback=xx

		boolean result = false;

		if (activity != null && query != null && query.length() != 0) {
			String[] parameters = query.split("&");
			if (parameters != null && parameters.length != 0) {
				String action = null;
				String promotionId = null;
				String title = null;
				String description = null;
				String pic = null;
				String callbackUrl = null;

				for (int i = 0; i < parameters.length; i++) {
					String parameter = parameters[i];
					if (parameter != null && parameter.length() != 0) {
						if (parameter.contains("action=")) {
							action = parameter.replace("action=", "");
						}

						if (parameter.contains("promotionid=")) {
							promotionId = parameter.replace("promotionid=", "");
						}

						if (parameter.contains("title=")) {
							title = RPCClient.urlDecode(parameter.replace(
									"title=", ""));
						}

						if (parameter.contains("description=")) {
							description = RPCClient.urlDecode(parameter.replace(
									"description=", ""));
						}

						if (parameter.contains("pic=")) {
							pic = RPCClient.urlDecode(parameter.replace("pic=",
									""));
						}

						if (parameter.contains("callback=")) {
							callbackUrl = RPCClient.urlDecode(parameter
									.replace("callback=", ""));
						}
					}
				}

				if (action != null && action.length() > 0) {
					this.shareType = action;
					this.promotionId = promotionId;
					this.shareTitle = title;
					this.shareDescription = description;
					this.shareUrl = null;
					this.sharePicUrl = pic;
					this.callbackUrl = callbackUrl;

					if (sharePicUrl != null && sharePicUrl.length() != 0) {
						downloadServerPicture(sharePicUrl);
						result = true;
					}
				}
			}
		}
		return result;
	}

	/**
	 * The progress dialog goes up on the calling thread before BitmapLoadThread starts, and the
	 * thread receives this view.
	 */
	private void downloadServerPicture(String url) {
		showProgress();
		new BitmapLoadThread(this, url).start();
	}

	/**
	 * Only action is required; promotionid, title, description and callback may be missing and are
	 * then stored as null. Nothing is sent yet: the listener is told a picture share is pending,
	 * and sending waits for setLocalImage.
	 */
	private boolean handlePictureAction(String query) {
		// 本地图片分享格式为：
		// xx://picture/?action=weixin&title=德黑兰打脸 &promotionid=1&description=德的零食一枚炸弹，含羞草一个&callback=xx

		boolean result = false;

		if (activity != null && query != null && query.length() != 0) {
			String[] parameters = query.split("&");
			if (parameters != null && parameters.length != 0) {
				String action = null;
				String promotionId = null;
				String title = null;
				String description = null;
				String callbackUrl = null;

				for (int i = 0; i < parameters.length; i++) {
					String parameter = parameters[i];
					if (parameter != null && parameter.length() != 0) {
						if (parameter.contains("action=")) {
							action = parameter.replace("action=", "");
						}

						if (parameter.contains("promotionid=")) {
							promotionId = parameter.replace("promotionid=", "");
						}

						if (parameter.contains("title=")) {
							title = RPCClient.urlDecode(parameter.replace(
									"title=", ""));
						}

						if (parameter.contains("description=")) {
							description = RPCClient.urlDecode(parameter.replace(
									"description=", ""));
						}

						if (parameter.contains("callback=")) {
							callbackUrl = RPCClient.urlDecode(parameter
									.replace("callback=", ""));
						}
					}
				}

				if (action != null && action.length() > 0) {
					this.shareType = action;
					this.promotionId = promotionId;
					this.shareTitle = title;
					this.shareDescription = description;
					this.shareUrl = null;
					this.sharePicUrl = null;
					this.callbackUrl = callbackUrl;

					if (listener != null) {
						listener.onShareStateChanged(false);
					}

					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Unlike the picture action, this one also needs a non-empty promotionid before any field is
	 * replaced. A request without it leaves the previous share state untouched.
	 */
	private boolean handleWebAction(String query) {
		// 返回代言分享格式为：
		// xx://web/?action=weixin&title=德黑兰打脸 &promotionid=1&description=德的零食一枚炸弹，含羞草一个&callback=xx

		boolean result = false;

		if (activity != null && query != null && query.length() != 0) {
			String[] parameters = query.split("&");
			if (parameters != null && parameters.length != 0) {
				String action = null;
				String promotionId = null;
				String title = null;
				String description = null;
				String callbackUrl = null;

				for (int i = 0; i < parameters.length; i++) {
					String parameter = parameters[i];
					if (parameter != null && parameter.length() != 0) {
						if (parameter.contains("action=")) {
							action = parameter.replace("action=", "");
						}

						if (parameter.contains("promotionid=")) {
							promotionId = parameter.replace("promotionid=", "");
						}

						if (parameter.contains("title=")) {
							title = RPCClient.urlDecode(parameter.replace(
									"title=", ""));
						}

						if (parameter.contains("description=")) {
							description = RPCClient.urlDecode(parameter.replace(
									"description=", ""));
						}

						if (parameter.contains("callback=")) {
							callbackUrl = RPCClient.urlDecode(parameter
									.replace("callback=", ""));
						}
					}
				}

				if (action != null && action.length() > 0 && promotionId != null && promotionId.length() > 0) {
					this.shareType = action;
					this.promotionId = promotionId;
					this.shareTitle = title;
					this.shareDescription = description;
					this.shareUrl = null;
					this.sharePicUrl = null;
					this.callbackUrl = callbackUrl;

					if (listener != null) {
						listener.onShareStateChanged(true);
					}

					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * The only share action that sends at once: after storing the fields it calls dispatchShare
	 * with the parsed link and picture. A missing pic makes the senders use the launcher icon.
	 */
	private boolean handleLinkAction(String query) {
		// 返回分享给好友和朋友圈增加定制HTML状态的跳转方式xx://link/?
		// action=weixin&title=德黑兰打脸 &url=http://www.baidu.com&pic=icon.png&
		// description=德的零食一枚炸弹，含羞草一个&callback=xx

		boolean result = false;

		if (activity != null && query != null && query.length() != 0) {
			String[] parameters = query.split("&");
			if (parameters != null && parameters.length != 0) {
				String action = null;
				String promotionId = null;
				String title = null;
				String pic = null;
				String description = null;
				String url = null;
				String callbackUrl = null;

				for (int i = 0; i < parameters.length; i++) {
					String parameter = parameters[i];
					if (parameter != null && parameter.length() != 0) {
						if (parameter.contains("action=")) {
							action = parameter.replace("action=", "");
						}

						if (parameter.contains("promotionid=")) {
							promotionId = parameter.replace("promotionid=", "");
						}

						if (parameter.contains("title=")) {
							title = RPCClient.urlDecode(parameter.replace(
									"title=", ""));
						}

						if (parameter.contains("description=")) {
							description = RPCClient.urlDecode(parameter.replace(
									"description=", ""));
						}
						
						// Like the other keys, this match is a substring test on the whole "&"
						// part, and the remaining text is URL-decoded as the link target.
						if (parameter.contains("url=")) {
							url = RPCClient.urlDecode(parameter.replace(
									"url=", ""));
						}

						if (parameter.contains("pic=")) {
							pic = RPCClient.urlDecode(parameter.replace(
									"pic=", ""));
						}

						if (parameter.contains("callback=")) {
							callbackUrl = RPCClient.urlDecode(parameter
									.replace("callback=", ""));
						}
					}
				}

				if (action != null && action.length() > 0) {
					this.shareType = action;
					this.promotionId = promotionId;
					this.shareTitle = title;
					this.shareDescription = description;
					this.shareUrl = url;
					this.sharePicUrl = pic;
					this.callbackUrl = callbackUrl;

					dispatchShare(action, title, description, url, pic,
							callbackUrl);
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Sends the attached or local shareBitmap as a plain image. "qzone" only shows a "not
	 * supported" toast, and an unknown type does nothing.
	 */
	void shareToPlatform(String type, String description) {
		if (activity != null && type != null && type.length() != 0) {
			if (type.equals("weixin")) {
				shareWeixinTimeline();
			} else if (type.equals("weibo")) {
				shareWeibo();
			} else if (type.equals("qzone")) {
				Toast.makeText(activity, R.string.str_not_supported,
						Toast.LENGTH_SHORT).show();
			} else if (type.equals("weixinfriend")) {
				shareWeixinFriend();
			} else if (type.equals("qqfriend")) {
				shareQQFriend();
			}
		}
	}

	/**
	 * The string passed in becomes the url argument of each Local sender, that is the link target
	 * of the message; title and description come from the stored fields.
	 */
	final void shareCurrent(String sharePicUrl) {
		if (shareType != null && shareType.length() != 0) {
			if (shareType.equals("weixin")) {
				shareWeixinTimelineLocal(sharePicUrl, shareTitle,
						shareDescription);
			} else if (shareType.equals("weibo")) {
				shareWeiboLocal(sharePicUrl, shareTitle, shareDescription);
			} else if (shareType.equals("qzone")) {
				shareQzoneLocal(sharePicUrl, shareTitle, shareDescription);
			} else if (shareType.equals("weixinfriend")) {
				shareWeixinFriendLocal(sharePicUrl, shareTitle, shareDescription);
			} else if (shareType.equals("qqfriend")) {
				shareQQFriendLocal(sharePicUrl, shareTitle, shareDescription);
			}
		}
	}

	/**
	 * Routes a link share by platform name; each Remote sender either uses the launcher icon or
	 * downloads the picture first.
	 */
	private void dispatchShare(String type, String title, String description,
			String url, String pic, String callbackUrl) {
		if (type != null && type.length() != 0) {
			if (type.equals("weixin")) {
				shareWeixinTimelineRemote(title, description, url, pic);
			} else if (type.equals("weibo")) {
				shareWeiboRemote(title, description, url, pic);
			} else if (type.equals("qzone")) {
				shareQzoneRemote(title, description, url, pic);
			} else if (type.equals("weixinfriend")) {
				shareWeixinFriendRemote(title, description, url, pic);
			} else if (type.equals("qqfriend")) {
				shareQQFriendRemote(title, description, url, pic);
			}
		}
	}

	/**
	 * Builds the Tencent client from the stored "qzone" OAuth bundle. The stored expire value is
	 * divided by 1000 before being passed as a string, so 7200000 becomes "7200".
	 */
	private void getQQAuth() {
		if (activity != null) {
			ShareDataManager dataManager = new ShareDataManager(activity);
			Bundle data = dataManager.getOauthData("qzone");
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
			tencent.setOpenId(data.getString("openid"));
			tencent.setAccessToken(data
					.getString("token"),
					String.valueOf(data
							.getLong("expire") / 1000L));
		}
	}

	/**
	 * The checks run in order: installed and API supported, then a supported API level of at least
	 * WX_TIMELINE_MIN_VERSION. Each failure shows its own toast and nothing is sent.
	 */
	private void shareWeixinTimeline() {
		if (activity != null && shareBitmap != null
				&& !shareBitmap.isRecycled()) {
			if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()) {
				if (wxApi.getWXAppSupportAPI() >= WX_TIMELINE_MIN_VERSION) {
					sendWeixinImage(SendMessageToWX.Req.WXSceneTimeline,
							shareBitmap);
				} else {
					CommonUtils.showToast(activity,
							activity.getString(R.string.str_save_share_weixin_timeline_not_support));
				}
			} else if (!wxApi.isWXAppInstalled()) {
				CommonUtils.showToast(activity,
						activity.getString(R.string.str_save_share_weixin_install));
			} else if (!wxApi.isWXAppSupportAPI()) {
				CommonUtils.showToast(activity,
						activity.getString(R.string.str_save_share_weixin_version));
			}
		}
	}

	/**
	 * prepareSharedImage must succeed first; it checks storage and writes shareBitmap to the temp
	 * file.
	 */
	private void shareWeibo() {
		if (prepareSharedImage()) {
			sendWeiboWithAuth(TYPE_IMAGE);
		}
	}

	// 检查是否授权后再分享到微博
	void sendWeiboWithAuth(int type) {
		// Needs a network connection. The Weibo API handle is created again on each call. Without
		// stored authorisation it starts a login with a ShareAuthListener that holds the message
		// type; otherwise it sends at once.
		if (this.activity != null) {
			if (!NetworkUtils.isNetworkConnected(this.activity)) {
				CommonUtils.showNetworkError(this.activity, 12);
			} else {
				// 初始化微博的api实例并注册
				weiboApi = WeiboShareSDK.a(this.activity,
						"YOUR_WEIBO_APP_KEY");
				weiboApi.c();
				// 检查用户是否已经授权
				if (!share.isAuthorized("sina")) {
					// 未进行授权，则先进行授权
					share.login(this.activity, "sina",
							new ShareAuthListener(this, type));
				} else {
					// 已授权，直接分享
					sendWeiboMessage(type);
				}
			}
		}
	}

	// 通过微博API分享图片或网页链接
	private void sendWeiboMessage(int type) {
		// 初始化微博分享的多媒体信息
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		// 根据type参数设置不同的分享内容
		switch (type) {
		// The image message wraps shareBitmap, and the webpage message is built from the stored
		// title, description, bitmap and link. Any other type returns before a request is built.
		case TYPE_IMAGE:
			weiboMessage.b = getWeiboImage();
			break;
		case TYPE_WEBPAGE:
			weiboMessage.c = getWeiboWebpage();
			break;
		default:
			return;
		}

		// 第三方应用发送请求消息到微博，唤起微博分享界面
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		request.a = String.valueOf(System.currentTimeMillis());
		request.c = weiboMessage;
		// The app key, redirect URL and permission scope passed along with the request.
		AuthInfo authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY",
				"http://callback.vendor.example/index.htm",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		// The token comes from the stored "sina" OAuth data, and only whether it is present is
		// logged.
		String accessToken = new ShareDataManager(activity)
				.getOauthData("sina").getString("token");
		Log.i(TAG, "token present = " + (accessToken != null));

		weiboApi.a(activity, request, authInfo, accessToken,
				new WeiboShareListener(this));
	}

	/**
	 * 创建文本消息对象
	 * 
	 * @return 文本消息对象
	 */
	private TextObject getWeiboText() {
		TextObject textObject = new TextObject();
		textObject.n = shareTitle;
		return textObject;
	}

	/**
	 * 创建图片消息对象
	 * 
	 * @return 图片消息对象
	 */
	private ImageObject getWeiboImage() {
		// Wraps the current shareBitmap, so the bitmap must still be valid when the request is
		// sent.
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(shareBitmap);
		return imageObject;
	}

	/**
	 * 创建多媒体（网页）消息对象
	 * 
	 * @return 多媒体（网页）消息对象
	 */
	private WebpageObject getWeiboWebpage() {
		// Filled from shareTitle, shareDescription, shareBitmap as thumbnail and shareUrl.
		// compressAndShareWeibo sets the bitmap and link just before the webpage send.
		WebpageObject webpageObject = new WebpageObject();
		webpageObject.j = Utility.a();
		webpageObject.k = shareTitle;
		webpageObject.l = shareDescription;
		webpageObject.setThumbImage(shareBitmap);
		webpageObject.h = shareUrl;
		webpageObject.o = "Webpage";
		return webpageObject;
	}

	/**
	 * Same checks as the timeline share except the minimum API level, since a friend chat has no
	 * version gate here.
	 */
	private void shareWeixinFriend() {
		if (activity != null && shareBitmap != null
				&& !shareBitmap.isRecycled()) {
			if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()) {
				sendWeixinImage(SendMessageToWX.Req.WXSceneSession, shareBitmap);
			} else if (!wxApi.isWXAppInstalled()) {
				CommonUtils.showToast(activity,
						activity.getString(R.string.str_save_share_weixin_install));
			} else if (!wxApi.isWXAppSupportAPI()) {
				CommonUtils.showToast(activity,
						activity.getString(R.string.str_save_share_weixin_version));
			}
		}
	}

	/**
	 * A pure image share from the saved temp file. QQ must be installed, the image must save and
	 * the network must be up; the Qzone entry in QQ's share sheet is hidden by the flag.
	 */
	private void shareQQFriend() {
		if (activity != null) {
			if (!ApkUtil.isAppInstalled(activity, "com.tencent.mobileqq")) {
				// 调用QQ客户端分享，如果QQ客户端没有安装，则提示用户
				Toast.makeText(activity, R.string.str_save_share_qq_install,
						Toast.LENGTH_SHORT).show();
			} else {
				if (prepareSharedImage()) {
					if (!NetworkUtils.isNetworkConnected(activity)) {
						CommonUtils.showNetworkError(activity, 12);
					} else {
						// The client is built only once and then reused by later QQ and Qzone
						// shares.
						if (tencent == null) {
							getQQAuth();
						}

						Bundle params = new Bundle();
						params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL,
								localImagePath);
						params.putString(QQShare.SHARE_TO_QQ_APP_NAME,
								activity.getString(R.string.app_name));
						// 分享类型为纯图片
						params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
								QQShare.SHARE_TO_QQ_TYPE_IMAGE);
						params.putInt(QQShare.SHARE_TO_QQ_EXT_INT,
								QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);

						QQShare shareByQQ = new QQShare(activity,
								tencent.getQQToken());
						shareByQQ.shareToQQ(activity, params,
								new TencentUploadListener(this));
					}
				}
			}
		}
	}

	/**
	 * The saved JPEG is decoded back into a new bitmap and used as the thumbnail of a webpage
	 * message rather than sent as an image.
	 */
	private void shareWeixinTimelineLocal(String url, String title, String desc) {
		if (prepareSharedImage()) {
			Bitmap bitmap = BitmapFactory.decodeFile(localImagePath);
			if (bitmap != null) {
				shareWeixinTimelineBitmap(bitmap, url, title, desc);
			}
		}
	}

	/**
	 * compressAndShareWeibo reads from a file path, so the image has to be saved first.
	 */
	private void shareWeiboLocal(String url, String title, String desc) {
		if (prepareSharedImage()) {
			compressAndShareWeibo(localImagePath, url, title, desc);
		}
	}

	/**
	 * Qzone takes the saved temp file path as its image.
	 */
	private void shareQzoneLocal(String url, String title, String desc) {
		if (prepareSharedImage()) {
			shareQzone(localImagePath, url, title, desc);
		}
	}

	/**
	 * Same flow as the timeline version, but sent to a friend chat with no minimum API level
	 * check.
	 */
	private void shareWeixinFriendLocal(String url, String title, String desc) {
		if (prepareSharedImage()) {
			Bitmap bitmap = BitmapFactory.decodeFile(localImagePath);
			if (bitmap != null) {
				shareWeixinSessionBitmap(bitmap, url, title, desc);
			}
		}
	}

	/**
	 * Hands the temp file path to shareQQ as the message image.
	 */
	private void shareQQFriendLocal(String url, String title, String desc) {
		if (prepareSharedImage()) {
			shareQQ(localImagePath, url, title, desc);
		}
	}

	/**
	 * With no picture URL the launcher icon is the thumbnail and the message is sent at once.
	 * Otherwise a progress dialog is shown and SpreadImageDownloadTask fetches the picture in the
	 * background.
	 */
	private void shareWeixinTimelineRemote(String title, String description,
			String url, String sharePicUrl) {
		if (sharePicUrl == null || sharePicUrl.length() == 0) {
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_launcher);
			if (bmp != null) {
				shareWeixinTimelineBitmap(bmp, url, title, description);
			}
		} else {
			showProgress();
			SpreadImageDownloadTask thread = new SpreadImageDownloadTask(
					this, sharePicUrl, url, title, description);
			thread.start();
		}
	}

	/**
	 * The icon is written to RECOMMEND_ICON_PATH because compressAndShareWeibo only takes a file
	 * path; a remote picture goes through SpreadDownloadThread instead.
	 */
	private void shareWeiboRemote(String title, String description, String url,
			String sharePicUrl) {
		if (activity != null) {
			if (sharePicUrl == null || sharePicUrl.length() == 0) {
				Bitmap bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_launcher);
				if (bmp != null) {
					FileUtils.saveBitmap(
							Common.RECOMMEND_ICON_PATH,
							bmp);
					compressAndShareWeibo(Common.RECOMMEND_ICON_PATH,
							url, title, description);
				}
			} else {
				showProgress();
				new SpreadDownloadThread(
						this, sharePicUrl, url, title, description).start();
			}
		}
	}

	/**
	 * Same fallback file as the Weibo path, since shareQzone also needs a path; remote pictures go
	 * through SpreadFileDownloadTask.
	 */
	private void shareQzoneRemote(String title, String description, String url,
			String sharePicUrl) {
		if (activity != null) {
			if (sharePicUrl == null || sharePicUrl.length() == 0) {
				Bitmap bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_launcher);
				if (bmp != null) {
					FileUtils.saveBitmap(
							Common.RECOMMEND_ICON_PATH,
							bmp);
					shareQzone(Common.RECOMMEND_ICON_PATH, url, title,
							description);
				}
			} else {
				showProgress();
				SpreadFileDownloadTask spreadFileDownloadTask = new SpreadFileDownloadTask(
						this, sharePicUrl, url, title, description);
				spreadFileDownloadTask.start();
			}
		}
	}

	/**
	 * The icon bitmap is passed directly, because the Weixin senders take a bitmap rather than a
	 * path.
	 */
	private void shareWeixinFriendRemote(String title, String description,
			String url, String sharePicUrl) {
		if (activity != null) {
			if (sharePicUrl == null || sharePicUrl.length() == 0) {
				Bitmap bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_launcher);
				if (bmp != null) {
					shareWeixinSessionBitmap(bmp, url, title, description);
				}
			} else {
				showProgress();
				ShareBitmapDownloadThread thread = new ShareBitmapDownloadThread(
						this, sharePicUrl, url, title, description);
				thread.start();
			}
		}
	}

	/**
	 * shareQQ needs a path, so the icon is saved to the shared fallback file first.
	 */
	private void shareQQFriendRemote(String title, String description,
			String url, String sharePicUrl) {
		if (activity != null) {
			if (sharePicUrl == null || sharePicUrl.length() == 0) {
				Bitmap bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_launcher);
				if (bmp != null) {
					FileUtils.saveBitmap(
							Common.RECOMMEND_ICON_PATH,
							bmp);
					shareQQ(Common.RECOMMEND_ICON_PATH, url, title,
							description);
				}
			} else {
				showProgress();
				ShareFileDownloadThread shareFileDownloadThread = new ShareFileDownloadThread(
						this, sharePicUrl, url, title, description);
				shareFileDownloadThread.start();
			}
		}
	}

	/**
	 * Shared by the local and remote timeline paths; it runs the same installation and version
	 * checks as shareWeixinTimeline before sending a webpage message.
	 */
	void shareWeixinTimelineBitmap(Bitmap bmp, String url,
			String title, String description) {
		if (activity != null) {
			if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()) {
				if (wxApi.getWXAppSupportAPI() >= WX_TIMELINE_MIN_VERSION) {
					sendWeixinWebpage(SendMessageToWX.Req.WXSceneTimeline, bmp,
							url, title, description);
				} else {
					CommonUtils.showToast(activity,
							activity.getString(R.string.str_save_share_weixin_timeline_not_support));
				}
			} else if (!wxApi.isWXAppInstalled()) {
				CommonUtils.showToast(activity,
						activity.getString(R.string.str_save_share_weixin_install));
			} else if (!wxApi.isWXAppSupportAPI()) {
				CommonUtils.showToast(activity,
						activity.getString(R.string.str_save_share_weixin_version));
			}
		}
	}

	/**
	 * Scales the picture so its JPEG is about 30 KB. length / 1024 is integer division before
	 * widening, so 31743 bytes gives 30 and no scaling. For 122880 bytes: 120 KB / 30 = 4, sqrt
	 * gives 2, and an 800x600 bitmap becomes 400x300, about a quarter of the pixels and bytes.
	 */
	final void compressAndShareWeibo(String imagePath, String url,
			String title, String description) {
		if (activity != null && imagePath != null && imagePath.length() != 0) {
			Bitmap decoded = BitmapFactory.decodeFile(imagePath);
			if (decoded == null) {
				return;
			}
			// Replacing shareBitmap makes this image the thumbnail that getWeiboWebpage reads.
			shareBitmap = decoded;

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] bytes = baos.toByteArray();
			int length = bytes.length;
			double kb = length / 1024;

			// 图片超过30KB时按比例缩小
			if (kb > 30.0) {
				double beishu = kb / 30.0;
				double prefer_java = Math.sqrt(beishu);

				int width = shareBitmap.getWidth();
				int height = shareBitmap.getHeight();
				double m = width / prefer_java;
				double n = height / prefer_java;

				int m_width = (int) m;
				int n_height = (int) n;

				shareBitmap = BitmapUtils.scaleBitmap(shareBitmap, m_width, n_height);
			}

			// The link is stored just before sending so that getWeiboWebpage picks it up, even
			// when the send waits for a login first.
			if (shareBitmap != null) {
				this.shareUrl = url;
				sendWeiboWithAuth(TYPE_WEBPAGE);
			}
		}
	}

	/**
	 * Needs a non-empty image path, link and title, otherwise nothing happens. The single local
	 * path goes into the "imageUrl" list, and "req_type" is set to 1.
	 */
	final void shareQzone(String imagePath, String url, String title,
			String description) {
		if (activity != null && imagePath != null && imagePath.length() != 0
				&& url != null && url.length() != 0 && title != null
				&& title.length() != 0) {
			if (tencent == null) {
				getQQAuth();
			}

			final Bundle params = new Bundle();
			params.putInt("req_type", 1);
			params.putString("title", title);
			params.putString("summary", description);
			params.putString("targetUrl", url);
			ArrayList<String> imageUrls = new ArrayList<String>();
			imageUrls.add(imagePath);
			params.putStringArrayList("imageUrl",
					imageUrls);

			tencent.shareToQzone(activity, params, new EmptyShareListener(this));
		}
	}

	/**
	 * Friend-chat counterpart of shareWeixinTimelineBitmap, without the minimum API level check.
	 */
	void shareWeixinSessionBitmap(Bitmap bmp, String url,
			String title, String description) {
		if (activity != null) {
			if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()) {
				sendWeixinWebpage(SendMessageToWX.Req.WXSceneSession, bmp, url,
						title, description);
			} else if (!wxApi.isWXAppInstalled()) {
				CommonUtils.showToast(activity,
						activity.getString(R.string.str_save_share_weixin_install));
			} else if (!wxApi.isWXAppSupportAPI()) {
				CommonUtils.showToast(activity,
						activity.getString(R.string.str_save_share_weixin_version));
			}
		}
	}

	/**
	 * Sends an image-and-text message that opens url when tapped, with the local image path under
	 * the image URL key. Installation and network are checked first, and the client is created if
	 * needed.
	 */
	final void shareQQ(String imagePath, String url, String title,
			String description) {
		if (activity != null && imagePath != null && imagePath.length() != 0) {
			if (!ApkUtil.isAppInstalled(activity, "com.tencent.mobileqq")) {
				// 调用QQ客户端分享，如果QQ客户端没有安装，则提示用户
				Toast.makeText(activity, R.string.str_save_share_qq_install,
						Toast.LENGTH_SHORT).show();
			} else {
				if (!NetworkUtils.isNetworkConnected(activity)) {
					CommonUtils.showNetworkError(activity, 12);
				} else {
					if (tencent == null) {
						getQQAuth();
					}

					Bundle params = new Bundle();
					// 设置分享的标题
					params.putString(QQShare.SHARE_TO_QQ_TITLE, title);

					// 设置点击跳转网页
					params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);

					// 设置分享的摘要
					params.putString(QQShare.SHARE_TO_QQ_SUMMARY, description);

					// 设置分享的图片链接
					params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imagePath);

					// 添加自定义的应用名
					params.putString(QQShare.SHARE_TO_QQ_APP_NAME,
							activity.getString(R.string.app_name));

					// 设置该分享到QQ的内容为图文内容
					params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE,
							QQShare.SHARE_TO_QQ_TYPE_DEFAULT);

					params.putInt(QQShare.SHARE_TO_QQ_EXT_INT,
							QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);

					QQShare shareByQQ = new QQShare(activity,
							tencent.getQQToken());
					shareByQQ.shareToQQ(activity, params,
							new QQUploadListener(this));
				}
			}
		}
	}

	/**
	 * ImageUploadThread receives this view together with the promotion id; results come back
	 * through onRequestComplete.
	 */
	private void uploadPicture(String promotionId) {
		if (shareBitmap != null && !shareBitmap.isRecycled()) {
			showProgress();
			ImageUploadThread thread = new ImageUploadThread(this, promotionId);
			thread.start();
		}
	}

	/**
	 * The scene is set only for the timeline. Any other type leaves the request at its default
	 * scene. The thumbnail is compressed by SnsUtils, and the title is the app name.
	 */
	private void sendWeixinImage(int type, Bitmap bitmap) {
		if (bitmap != null) {
			WXImageObject imageObject = new WXImageObject(bitmap);
			WXMediaMessage media = new WXMediaMessage();
			media.mediaObject = imageObject;
			byte[] thumbData = SnsUtils.compressThumbnail(bitmap);

			media.thumbData = thumbData;
			media.title = activity.getString(R.string.app_name);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = SnsUtils.appendTimestamp("img");
			req.message = media;

			if (type == SendMessageToWX.Req.WXSceneTimeline) {
				req.scene = type;
			}

			wxApi.sendReq(req);
		}
	}

	/**
	 * Unlike sendWeixinImage, the scene is always set from type. The transaction id is built from
	 * "webpage" through SnsUtils.appendTimestamp.
	 */
	private void sendWeixinWebpage(int type, Bitmap bmp, String url,
			String title, String description) {
		if (bmp != null) {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = description;
			byte[] thumbData = SnsUtils.compressThumbnail(bmp);

			msg.thumbData = thumbData;

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = SnsUtils.appendTimestamp("webpage");
			req.message = msg;
			req.scene = type;
			wxApi.sendReq(req);
		}
	}

	/**
	 * Points localImagePath at the temp file and writes shareBitmap there. It returns false, with
	 * a toast, when storage is unavailable or the write fails.
	 */
	private boolean prepareSharedImage() {
		boolean result = false;
		if (activity != null) {
			if (!CommonUtils.isSdcardAvailable()) {
				CommonUtils.showToast(activity,
						activity.getString(R.string.str_save_share_no_sdcard));
			} else {
				// 将传递的图片转化为JPEG模式，存入指定的模式文件中
				localImagePath = Common.SHARE_TEMP_PATH;
				if (!saveImageToFile()) {
					CommonUtils
							.showToast(activity,
									activity.getString(R.string.str_face_detect_open_failed));
				} else {
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * Returns true at once when this bitmap was already saved. A null or recycled bitmap gives
	 * false. Otherwise the app directory is created if needed, the old file is deleted and the
	 * bitmap is written as a JPEG at quality 100.
	 */
	private boolean saveImageToFile() {
		boolean result = true;

		if (shareBitmap != null && !shareBitmap.isRecycled()) {
			try {
				if (imageSaved) {
					return result;
				} else {
					// 创建本地文件夹
					File dirFile = new File(Common.APP_DIR);
					if (!dirFile.exists()) {
						dirFile.mkdirs();
					}

					final File imgFile = new File(Common.SHARE_TEMP_PATH);

					if (imgFile.exists()) {
						imgFile.delete();
					}

					OutputStream os = null;
					try {
						os = new FileOutputStream(imgFile);
						shareBitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
						imageSaved = true;
					} catch (IOException e) {
						e.printStackTrace();
						result = false;
					} finally {
						if (os != null) {
							try {
								os.close();
							} catch (IOException e) {
								e.printStackTrace();
								result = false;
							}
							// When the stream was opened, the method returns from here with the
							// write and close outcome; when opening failed, os is null and control
							// reaches the final return with false.
							return result;
						}
					}
				}
			} catch (Exception e) {
				LogUtils.debug(TAG, e.getMessage());
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}
}

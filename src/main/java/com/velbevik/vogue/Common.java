/*
 * Holds app-wide constants and a set of static helpers for device, network, image and string work.
 * The constants cover intent extra keys, profile and photo field keys, server and socket
 * addresses, channel names, state and count values, and storage paths. initScreenSize and
 * initImageSuffix take a Context and overwrite the mutable static fields maxImageWidth,
 * maxImageHeight, lowMemory and the currentSuffix strings, so code that reads those fields sees
 * the defaults until these two run. initScreenSize relies on getTotalMemory, and the four channel
 * checks each go through getUmengChannel, which reads manifest meta-data. The other helpers share
 * no state.
 */
package com.velbevik.vogue;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.velbevik.vogue.utils.DeviceUUIDFactory;
import com.velbevik.vogue.utils.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class Common {
	public static final int CODE_100 = 100;
	public static final int CODE_101 = 101;
	public static final int CODE_102 = 102;
	public static final int CODE_103 = 103;
	public static final int CODE_104 = 104;
	public static final int CODE_105 = 105;
	public static final int CODE_106 = 106;
	public static final int CODE_107 = 107;
	public static final int CODE_108 = 108;
	public static final int CODE_109 = 109;
	public static final int CODE_110 = 110;
	public static final int CODE_111 = 111;
	public static final int CODE_112 = 112;
	public static final int CODE_113 = 113;
	public static final int CODE_114 = 114;
	public static final int CODE_115 = 115;
	public static final int CODE_116 = 116;
	public static final int CODE_117 = 117;
	public static final int CODE_118 = 118;
	public static final int CODE_119 = 119;
	public static final int CODE_120 = 120;
	public static final int CODE_121 = 121;
	public static final int CODE_122 = 122;
	public static final int CODE_123 = 123;
	public static final int CODE_513 = 513;
	public static final int CODE_514 = 514;
	
	// 请求URL
	public static final String BASE_URL = "https://ssl.vendor.example/xxgf/";

	// Intent Key定义
	public static final String EXTRA_TARGET_ID = "extra_target_id";
	public static final String EXTRA_TARGET_NAME = "extra_target_name";
	public static final String EXTRA_TARGET_ICON = "extra_target_icon";
	public static final String EXTRA_IS_FROM_CHAT_LIST = "extra_is_from_chat_list";
	public static final String EXTRA_HAS_PUSH = "extra_has_push";
	public static final String EXTRA_CHAT_LIST_TAB_INDEX = "extra_chat_list_tab_index";
	public static final String EXTRA_CROP_SCALE = "extra_crop_scale";
	public static final String EXTRA_IS_FROM_CAMERA = "extra_is_from_camera";
	public static final String NEED_AUTO_SAVE = "need_auto_save";
	public static final String EXTRA_IMAGE_FLAG = "extra_image_flag";
	public static final String EXTRA_IS_FROM_CHAT = "extra_is_from_chat";
	// Extra Key
	public static final String NICKNAME = "nickname";
	public static final String GENDER = "gender";
	public static final String HEIGHT = "height";
	public static final String WEIGHT = "weight";
	/**
	 * The key strings are spelled 'birday', unlike the constant names, so anything that reads or
	 * writes the same keys must match these exact strings.
	 */
	public static final String BIRTHDAY_YEAR = "birday_year";
	public static final String BIRTHDAY_MONTH = "birday_month";
	public static final String BIRTHDAY_DAY = "birday_day";
	public static final String IDENTITY = "identity";
	public static final String SKIN = "skin";
	public static final String SENSITIVE = "sensitive";
	public static final String CHARACTER = "character";
	public static final String STYLE = "style";
	public static final String BRAND = "brand";
	public static final String COLOR = "color";
	public static final String WAISTLINES = "waistlines";
	public static final int CODE_515 = 515;
	public static final int CODE_769 = 769;
	public static final int CODE_770 = 770;

	public static final String EXTRA_IS_FIRST_LOGIN = "extra_is_first_login";
	/**
	 * Holds the same string as EXTRA_IS_FIRST_LOGIN, so either constant reads and writes the same
	 * intent extra.
	 */
	public static final String EXTRA_IS_FIRST_LOGIN_ALT = "extra_is_first_login";
	
	public static final String EXTRA_TITLE = "extra_title";
	public static final String EXTRA_NEED_POST = "extra_need_post";
	public static final String EXTRA_FILE_NAME = "extra_file_name";
	
	/**
	 * getDeviceGmid also uses this key in the default SharedPreferences to cache the generated
	 * device id.
	 */
	public static final String EXTRA_GMID = "extra_gmid";
	
	public static final String EXTRA_SERVICE_CATEGORY = "extra_service_category";
	public static final String EXTRA_IS_SHOW_TOOL_BAR_IN_DETAIL = "extra_is_show_tool_bar_in_detail";
	public static final String EXTRA_SERVICE_ID = "extra_service_id";
	public static final String EXTRA_SERVICE_TITLE = "extra_service_title";
	public static final String EXTRA_SERVICE_THUMB_URL = "extra_service_thumb_url";
	public static final String EXTRA_SERVICE_PRICE = "extra_service_price";
	public static final String EXTRA_SERVICE_PRICE_RANGE = "extra_service_price_range";
	public static final String EXTRA_ORDER_ID = "extra_order_id";
	
	public static final String EXTRA_ADVISOR_ID = "extra_advisor_id";
	public static final String EXTRA_ADVISOR_NAME = "extra_advisor_name";
	public static final String EXTRA_ADVISOR_IS_STORE = "extra_advisor_is_store";
	public static final String EXTRA_ADVISOR_IS_VISIT = "extra_advisor_is_visit";
	public static final String EXTRA_SERVICE_IS_SALON = "extra_service_is_salon";
	public static final String EXTRA_SERVICE_CAN_ORDER = "extra_service_can_order";

	public static final String EXTRA_PREVIEW_URL = "extra_preview_url";
	public static final String EXTRA_ADDRESS = "extra_address";
	public static final String EXTRA_SALON_TIME = "extra_salon_time";
	
	// SOCKET
	public static final String SOCKET_URL = "ws://imxxgf.vendor.example:8888";
	
	/**
	 * The channel checks below compare these values with the manifest's UMENG_CHANNEL entry using
	 * exact equality, so prefix and case must match the manifest value character for character.
	 */
	public static final String CHANNEL_ANZHISHICHANG = "00_ANZHISHICHANG";
	public static final String CHANNEL_HUAWEI = "00_HUAWEI";
	public static final String CHANNEL_XIAOMISHANGDIAN = "00_XIAOMISHANGDIAN";
	public static final String CHANNEL_360SHOUJIZHUSHOU = "00_360SHOUJIZHUSHOU";
	public static final String CHANNEL_JIFENGSHICHANG = "00_JIFENGSHICHANG";
	public static final String CHANNEL_AMAZON = "00_AMAZON";
	public static final String CHANNEL_91 = "00_91";
	public static final String CHANNEL_BAIDUSHOUJIZHUSHOU = "00_BAIDUSHOUJIZHUSHOU";
	public static final String CHANNEL_YINGYONGBAO = "00_YINGYONGBAO";
	public static final String CHANNEL_TAOBAO = "00_TAOBAO";
		
	// 服务类型
	// 形象升级
	public static final String CATEGORY_XXSJ = "xxsj";
	// 咨询服务
	public static final String CATEGORY_ZXFW = "zxfw";
	// 课程培训
	public static final String CATEGORY_KCPX = "kcpx";
	
	// 通用状态定义
	public static final int STATE_0 = 0;
	public static final int STATE_1 = 1;
	public static final int STATE_NEG_999 = -999;
	public static final int STATE_NEG_998 = -998;
	public static final int STATE_NEG_1 = -1;
	/**
	 * STATE_0_ALT and STATE_1_ALT equal STATE_0 and STATE_1, so a comparison against either pair
	 * gives the same result.
	 */
	public static final int STATE_0_ALT = 0;
	public static final int STATE_1_ALT = 1;
	public static final int STATE_2 = 2;
	public static final int STATE_3 = 3;
	public static final int STATE_4 = 4;
	public static final int STATE_999 = 999;
	
	// 简单身材定义
	// 胸围
	public final static String BUST = "bust";
	// 臀围
	public final static String HIP = "hip";	
	// 肩宽
	public final static String SHOULDER = "shoulder";
	// 头型
	public final static String HEAD = "head";
	// 腿型
	public final static String PANTS = "pants";
	// 手臂
	public static final String SLEEVE = "sleeve";
	// 衣服尺码
	public static final String CLOTHES = "clothes";
	// 上装
	public static final String UPPERPART = "upperpart";
	// 下装
	public static final String DOWNPART = "downpart";
	// 鞋码
	public static final String SHOE = "shoe";

	// 照片类型 正面照
	public final static String PHOTO_FRONT = "photo_front";
	// 侧面照
	public final static String PHOTO_SIDE = "photo_side";
	// 上半身
	public final static String PHOTO_UPPER = "photo_upper";
	// 全身照
	public final static String PHOTO_FULL = "photo_full";
	// 生活照1
	public final static String PHOTO_LIFE1 = "photo_life1";
	// 生活照2
	public final static String PHOTO_LIFE2 = "photo_life2";
	// 生活照3
	public final static String PHOTO_LIFE3 = "photo_life3";
	// 生活照4
	public final static String PHOTO_LIFE4 = "photo_life4";
	
	
	// 一周的毫秒数
	public static final long ONE_WEEK_MILLIS = 7 * 24 * 3600 * 1000L;
	
	public static final String NSMJ_INDEX_URL = "http://res.vendor.example/res/nsmj/index.htm";
	public static final int DURATION_60 = 60;
	// 优惠券地址
	public static final String COUPON_URL = "http://xxgf.vendor.example/res/coupon.htm";
	// 注册页地址
	public static final String REGISTER_URL = "http://xxgf.vendor.example/res/register.htm";
	// 客服电话
	public static final String SERVICE_PHONE = "400-000-0000";
	
	public static final String DEFAULT_CODE = "000000";
	public static final int COUNT_10 = 10;
	/**
	 * COUNT_10_ALT equals COUNT_10, and SIZE_150_ALT equals SIZE_150.
	 */
	public static final int COUNT_10_ALT = 10;
	public static final int COUNT_8 = 8;	
	public static final int COUNT_50 = 50;	
	public static final int COUNT_4 = 4;
	public static final int COUNT_2 = 2;
	public static final int COUNT_0 = 0;
	public static final int SIZE_150 = 150;
	public static final int SIZE_150_ALT = 150;
	
	public static final boolean FLAG_DISABLED = false;
	
	private static final String TAG = Common.class.getSimpleName();
	
	/**
	 * These paths are computed once, when the class is first loaded, and stay fixed for the
	 * process. Each is built with File, so separators are inserted correctly. The leading dot in
	 * '.vogue' makes APP_DIR a hidden directory by the usual Unix naming convention.
	 */
	public static final String EXTERNAL_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String APP_DIR = new File(EXTERNAL_DIR, ".vogue").getPath();
	public static final String SERVER_DIR = new File(APP_DIR, "server").getPath();
	public static final String CAMERA_DIR = new File(APP_DIR, "camera").getPath();
	/**
	 * Unlike the other paths, this one sits directly under external storage rather than inside
	 * APP_DIR.
	 */
	public static final String DOWNLOAD_DIR = new File(EXTERNAL_DIR, Environment.DIRECTORY_DOWNLOADS).getPath();
	public static final String SHARE_TEMP_PATH = new File(APP_DIR, "share_temp.jpg").getPath();
	public static final String VOICE_DIR = new File(APP_DIR, "voice").getPath();
	public static final String RECOMMEND_ICON_PATH = new File(APP_DIR, "recommend_icon.jpg").getPath();
	public static final String RECOMMEND_LARGE_PATH = new File(APP_DIR, "recommend_large.jpg").getPath();
	
	/**
	 * Only initScreenSize sets this to true, on pre-Honeycomb low-density devices with 512 MB or
	 * less; nothing in this class sets it back to false.
	 */
	public static boolean lowMemory = false;
	/**
	 * The 1024 defaults apply until initScreenSize runs, which may raise them to 1280 or set them
	 * from the screen size.
	 */
	public static int maxImageWidth = 1024;
	public static int maxImageHeight = 1024;
	
	/**
	 * initImageSuffix chooses among these width suffixes. SUFFIX_540W is only ever chosen for the
	 * large size and SUFFIX_100W only for the thumbnail.
	 */
	private static String SUFFIX_720W = "@720w";
	private static String SUFFIX_540W = "@540w";
	private static String SUFFIX_480W = "@480w";
	private static String SUFFIX_320W = "@320w";
	private static String SUFFIX_240W = "@240w";
	private static String SUFFIX_160W = "@160w";
	private static String SUFFIX_100W = "@100w";
	public static String SUFFIX_SMALL = "@small";
	
	/**
	 * The defaults match the tier initImageSuffix picks for widths above 540, so they hold until
	 * that method runs.
	 */
	public static String currentSuffixLarge = SUFFIX_720W;
	public static String currentSuffixMedium = SUFFIX_480W;
	public static String currentSuffixThumb = SUFFIX_240W;
	/**
	 * Unlike the currentSuffix fields, SUFFIX_SMALL, SUFFIX_MASK and SUFFIX_BIG are never changed
	 * by initImageSuffix.
	 */
	public static String SUFFIX_MASK = "@mask";
	public static String SUFFIX_BIG = "@big";

	/**
	 * 根据屏幕和内存设置图片的最大宽度和最大高度.
	 * @param context Context对象
	 */
	public static void initScreenSize(Context context) {
		if (context != null) {
			// The new DisplayMetrics is replaced at once by the Resources' own metrics object, so
			// the values reflect the current resources. A null context leaves every field at its
			// previous value.
			DisplayMetrics dm = new DisplayMetrics();
			dm = context.getResources().getDisplayMetrics();
			
            // Screens of at least 1080x1920 raise the cap to 1280x1280. For example, 1080x1920
            // qualifies, while 720x1280 keeps 1024.
            if (dm.widthPixels >= 1080 && dm.heightPixels >= 1920) {
                maxImageWidth = 1280;
                maxImageHeight = 1280;
            }		
			
			// Only pre-Honeycomb devices with density below 2 reach this block, and it overrides
			// any 1280 set above. With 512 MB or less, the caps become three quarters of the
			// screen: 480x800 gives 360x600, and lowMemory is set. Otherwise the caps equal the
			// screen size. getTotalMemory returns 0 when /proc/meminfo cannot be read, which also
			// leads to the reduced branch.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && dm.density < 2) {
				if (Common.getTotalMemory() <= 512) {
					maxImageWidth = (int)(dm.widthPixels * 0.75);
					maxImageHeight = (int)(dm.heightPixels * 0.75);
					lowMemory = true;
				} else {
					maxImageWidth = dm.widthPixels;
					maxImageHeight = dm.heightPixels;
				}
			}
		}
	}
	
	public static void initImageSuffix(Context context) {		
		if (context != null) {
			DisplayMetrics dm = new DisplayMetrics();
			dm = context.getResources().getDisplayMetrics();
			
			if (dm.widthPixels <= 320) {
				currentSuffixLarge= SUFFIX_320W;
				currentSuffixMedium = SUFFIX_160W;
				currentSuffixThumb = SUFFIX_100W;
			} else if (dm.widthPixels <= 480) {
				currentSuffixLarge = SUFFIX_480W;
                currentSuffixMedium = SUFFIX_240W;
                currentSuffixThumb = SUFFIX_160W;
			} else if (dm.widthPixels <= 540) {
				currentSuffixLarge = SUFFIX_540W;
                currentSuffixMedium = SUFFIX_320W;
                currentSuffixThumb = SUFFIX_160W;
			} else if (dm.widthPixels <= 720) {
				currentSuffixLarge = SUFFIX_720W;
                currentSuffixMedium = SUFFIX_480W;
                currentSuffixThumb = SUFFIX_240W;
			} else {
				currentSuffixLarge = SUFFIX_720W;
                currentSuffixMedium = SUFFIX_480W;
                currentSuffixThumb = SUFFIX_240W;
			}
		}
	}
	
	/**
	 * Recursively deletes everything inside the directory but keeps the directory itself. A null,
	 * missing or non-directory argument returns without doing anything, and the results of
	 * individual deletes are not checked.
	 */
	public static void deleteDirectory(File directory) {
		if (directory == null || !directory.exists() || !directory.isDirectory()) {
			return;
		}

		// listFiles returns null on an I/O error, which ends the call without deleting anything.
		File[] files = directory.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; ++i) {				
				if (files[i].isDirectory()) {
					// Each subdirectory is emptied first because File.delete only removes an empty
					// directory.
					deleteDirectory(files[i]);
					files[i].delete();
				}
				else {
					files[i].delete();
				}
			}
		}
	}
	
	/**
	 * 生成指定长度的随机数字串
	 * @return 随机数字串
	 */
	public static String generateRandomDigits(int count) {
		// Builds a string of exactly count decimal digits, each drawn uniformly from 0-9 by
		// Random.nextInt(10). Every pass appends one digit, leading zeros are kept (count 4 may
		// give "0371"), and a count of zero or less returns an empty string.
		int radix = 10;
		char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
		StringBuffer result= new StringBuffer("");
		Random random = new Random();
		int appended = 0;
		while (appended < count) {
			int k = random.nextInt(radix);
			k = Math.abs(k);
			if (k >= 0 && k < digits.length) {
				result.append(digits[k]);
				appended++;
			}
		}
		return result.toString();
	}
	
	/**
	 * 获取无线局域网MAC地址，以下划线做分隔符。
	 * @param context Context对象
	 * @return 无线局域网MAC地址
	 */
	public static String getWifiMacAddress(Context context) {
		// Colons in the MAC are replaced with underscores. When the platform reports no MAC, a
		// 16-digit string from generateRandomDigits is returned instead, so that value differs on
		// every call. If an exception occurs, it is logged and whatever wifiMac held is returned,
		// which is null if the exception came before the MAC was read.
		String wifiMac = null;
		try {
			WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifiMgr.getConnectionInfo();
			if (null != info) {
				wifiMac = info.getMacAddress();
			}
			if (wifiMac == null || wifiMac.length() == 0) {
				return Common.generateRandomDigits(16);
			}
			wifiMac = wifiMac.replaceAll(":", "_");
		} catch (Exception e) {
			LogUtils.debug(TAG, e.getMessage());
		}

		return wifiMac;
	}
	
	/**
	 * Scales the source to fill width x height exactly, trimming the longer dimension equally on
	 * both sides. Returns the source object itself when the sizes already match, and otherwise a
	 * new ARGB_8888 bitmap. Returns null for a null source, a non-positive size, or an
	 * OutOfMemoryError during allocation.
	 */
	public static Bitmap centerCropBitmap(Bitmap source, int width, int height) {	
		if (source == null || width <= 0 || height <= 0) {
			return null;
		}

		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();

		if (sourceWidth - width != 0 || sourceHeight - height != 0) {
			// FILTER_BITMAP_FLAG enables bilinear filtering, so the scaled draw is smoothed.
			Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
			Bitmap output = null;
			try {
				output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			} catch (OutOfMemoryError e) {
				e.printStackTrace();
				return null;
			}
			Canvas canvas = new Canvas(output);			
			Rect srcR = new Rect();
			Rect dstR = new Rect();
			float left = 0, top = 0;
			// Cross-multiplying compares aspect ratios without division. If the source is
			// relatively wider, the sides are trimmed; otherwise the top and bottom are. Example:
			// an 800x600 source into 300x300 gives 240000 > 180000 and ratio 0.5, so left = (800 -
			// 600) * 0.5 = 100, and the source rect 100,0,700,600 is drawn into 300x300.
			if (sourceWidth * height > width * sourceHeight) {
				float ratio = (float)height / sourceHeight;
				left = (sourceWidth - width/ratio) * 0.5f;
			} else {				
				float ratio = (float)width / sourceWidth;
				top = (sourceHeight - height/ratio) * 0.5f;
			}
			// Each inset is rounded to the nearest pixel and applied on both opposite edges, which
			// keeps the crop centred.
			int leftInset = (int)(left+0.5f);
			int topInset = (int)(top+0.5f);
			srcR.set(leftInset, topInset, sourceWidth-leftInset, sourceHeight-topInset);
			dstR.set(0, 0, width, height);
			canvas.drawBitmap(source, srcR, dstR, paint);			
			return output;
		}
		return source;
	}
	
	/**
	 * Names the directory after the app-name string resource, which is resolved through the
	 * current resources, unlike APP_DIR, which uses the fixed '.vogue' name.
	 */
	public static String getAppStoragePath(Context context) {
		return new File(EXTERNAL_DIR, context.getString(R.string.str_app_name)).getPath();
	}
	
	/**
	 * Returns the column width left after removing the gaps. Integer division drops any leftover
	 * pixels. A zero width or column count returns 0, which also prevents division by zero.
	 */
	public static int computeItemSize(int width, int columnCount, int spacing) {
		if (width == 0 || columnCount == 0) {
			return 0;
    	}
    	// 每列两侧都留出间距
    	int gapCount = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ? columnCount - 1 + 2 : columnCount + 1;
    	// Both branches of gapCount come to columnCount + 1. For example, width 720, 3 columns and
    	// spacing 10 give 4 gaps, so (720 - 40) / 3 = 226, and the remaining 2 pixels are dropped.
    	int itemWidth = (width - gapCount * spacing) / columnCount;
    	return itemWidth;
    }
	
    /**
     * Returns true only when the running package name is exactly "com.velbevik.show". A null
     * context, null name or empty name gives false.
     */
    public static boolean isShowApp(Context context) {
		if (context == null) {
			return false;
		} else {
			String packageName = context.getPackageName();
			if (packageName == null || packageName.length() == 0) {
				return false;
			}
			
			return packageName.equals("com.velbevik.show");
		}
    }
    
    /**
     * Reads the string meta-data entry "UMENG_CHANNEL" from this app's own application info.
     * Returns null for a null context or when the package lookup throws. The four channel checks
     * compare this result with equals.
     */
    public static String getUmengChannel(Context context) {
    	String umengChannel = null;
    	if (context != null) {
			ApplicationInfo appInfo = null;
			try {
				appInfo = context.getPackageManager().getApplicationInfo(
						context.getPackageName(), PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (appInfo != null) {
				umengChannel = appInfo.metaData.getString("UMENG_CHANNEL");
			}
		}
    	
    	return umengChannel;
    }
    
	/**
	 * Returns the cached device id, creating it on first use. The id is the DeviceUUIDFactory
	 * value as a string with every dash removed, stored in the default SharedPreferences under
	 * EXTRA_GMID. A stored empty string counts as missing and causes a new id to be generated.
	 */
	public static String getDeviceGmid(Context context) {
    	if (context == null) {
    		return null;
    	} else {
    		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            String gmid = sp.getString(Common.EXTRA_GMID, "");
            if ("".equals(gmid)) {
            	gmid = new DeviceUUIDFactory(context).getDeviceUUID().toString().replace("-", "");
            	// commit writes synchronously, so the id is persisted before it is returned and
            	// later calls read the same value.
            	sp.edit().putString(Common.EXTRA_GMID, gmid).commit();
            }
            
            return gmid;
    	}
    }

	/**
	 * 获取应用版本名称
	 * @param context Android Context实例
	 * @return 应用版本名称
	 */
	public static String getAppVersionName(Context context) {
		// This literal is returned only if the package lookup throws; otherwise it is replaced by
		// the package's versionName.
		String appVersionName = "1.0.1";
		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			appVersionName = packInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}  
		return appVersionName;
	}

	/**
	 * 获取应用版本号
	 * @param context Android Context实例
	 * @return 应用版本号
	 */
	public static int getAppVersionCode(Context context) {
		// Stays 0 only if looking up this app's own package throws.
		int appVersionCode = 0;
		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			appVersionCode = packInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appVersionCode;
	}
	
	/**
	 * 获取设备软件版本
	 * @param context Android Context实例
	 * @return 设备软件版本
	 */
	public static String getDeviceSoftwareVersion(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceSoftwareVersion();
	}

	/**
	 * 获取手机的系统版本
	 * @return 系统版本
	 */
	public static String getDeviceVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 获取手机的设备名称
	 * @return 设备名称
	 */
	public static String getDeviceName() {
		return Build.MODEL;
	}

	/**
	 * 获取随机码
	 * @return 随机码
	 */
	public static String getRandomNumber() {
		// Fills 20 slots. Each slot gets an even digit (0, 2, 4, 6 or 8) when a random 0-9 value
		// is even, otherwise a lowercase letter from 'a' to 'z', since 97 is 'a' and 26 letters
		// follow. listnumber ranges from 0 to 18, so the result is always one character taken from
		// one of those slots.
		String[] word = new String[20];
		int listnumber = (int) (Math.random() * 19);

		for (int i = 0; i < 20; i++) {
			int number = (int) (Math.random() * 10);
			char character = (char) (Math.random() * 26 + 97);
			if (number % 2 == 0) {
				word[i] = "" + number;
			} else {
				word[i] = String.valueOf(character);
			}
		}
		return word[listnumber];
	}

	/**
	 * 获取当前日期时间，格式为 年-月-日 时:分
	 * @return 日期时间字符串
	 */
	public static String getDate() {
		// Calendar months start at zero, hence the +1. Only the minute is zero-padded, so year Y,
		// month 3, day 7 at 9:05 gives "Y-3-7 9:05".
		Calendar calendar = Calendar.getInstance();
		String year = String.valueOf(calendar.get(Calendar.YEAR));
		String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		String hour = String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
		int minuteValue = calendar.get(Calendar.MINUTE);
		String minute = String.valueOf(minuteValue);
		if (minuteValue < 10) {
			minute = "0" + minute;
		}
		return new StringBuffer().append(year + "-" + month + "-" + day + " " + hour + ":" + minute).toString();
	}

	/**
	 * 获取手机Arm信息
	 * @return ARM信息
	 */
	public static String getArmInfo() {
		// Splits the first line of /proc/cpuinfo once, at the first colon followed by whitespace,
		// and lowercases the value part with the default locale. For example, "Processor : ARMv7
		// Processor" gives "armv7 processor". Returns null if the file cannot be opened or read.
		// The reader is closed in finally.
		String armType = null;
		BufferedReader bis = null;
		try {
			bis = new BufferedReader(new FileReader("/proc/cpuinfo"));
			String line = bis.readLine();
			String[] splitLine = line.split(":\\s+", 2);
			armType = splitLine[1].toLowerCase(Locale.getDefault());
		} catch (FileNotFoundException e) {
			LogUtils.debug(TAG, e.getMessage());
		} catch (IOException e) {
			LogUtils.debug(TAG, e.getMessage());
		} finally {
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					LogUtils.debug(TAG, e.getMessage());
				}
			}
		}
		return armType;
	}

	/**
	 * 获取手机总内存
	 * @return 总内存(MB)
	 */
	public static long getTotalMemory() {
		// The first line of /proc/meminfo has the total in kB as its second whitespace-separated
		// field. Integer division by 1024 turns it into MB, so "MemTotal: 2048000 kB" gives 2000.
		// An IOException is swallowed and yields 0.
		String firstLine;
		String[] fields;
		long totalMb = 0;

		try {
			FileReader fileReader = new FileReader("/proc/meminfo");
			BufferedReader reader = new BufferedReader(
					fileReader, 8192);
			firstLine = reader.readLine();
			fields = firstLine.split("\\s+");
			totalMb = Integer.valueOf(fields[1]).intValue();
			totalMb /= 1024;
			reader.close();

		} catch (IOException e) {
		}
		return totalMb;
	}

	/**
	 * Returns true when the manifest channel equals any of five channel constants; each of the
	 * other channel checks matches a single constant.
	 */
	public static boolean isGroupAChannel(Context context) {
		String channel = getUmengChannel(context);
		return (channel.equals(CHANNEL_ANZHISHICHANG)
				|| channel.equals(CHANNEL_HUAWEI)
				|| channel.equals(CHANNEL_JIFENGSHICHANG)
				|| channel.equals(CHANNEL_AMAZON)
				|| channel.equals(CHANNEL_91));
	}
	
	public static boolean isXiaomiChannel(Context context) {
		String channel = getUmengChannel(context);
		return channel.equals(CHANNEL_XIAOMISHANGDIAN);
	}
	
	public static boolean is360Channel(Context context) {
		String channel = getUmengChannel(context);
		return channel.equals(CHANNEL_360SHOUJIZHUSHOU);
	}
	
	public static boolean isBaiduChannel(Context context) {
		String channel = getUmengChannel(context);
		return channel.equals(CHANNEL_BAIDUSHOUJIZHUSHOU);
	}
	
	/**
	 * Returns true only when ConnectivityManager reports an active network of type Wi-Fi. No
	 * active network gives false. The application context is used to obtain the service.
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager)context.getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (connMgr != null) {
			final NetworkInfo info = connMgr.getActiveNetworkInfo();
			if (info != null
					&& (info.getType() == ConnectivityManager.TYPE_WIFI)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Classifies an active mobile network by its subtype. NETWORK_TYPE_UNKNOWN is counted as 2G
	 * here. A non-mobile network, or no active network, gives false.
	 */
	public static boolean isMobile2G(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager)context.getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (connMgr != null) {
			final NetworkInfo info = connMgr.getActiveNetworkInfo();
			if (info != null
					&& (info.getType() == ConnectivityManager.TYPE_MOBILE)) {
				int subType = info.getSubtype();
				switch (subType) {
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					return true;
				};
			}
		}
		return false;
	}

	/**
	 * Lists the UMTS, EVDO and HSPA-family subtypes. Any other mobile subtype, including UNKNOWN,
	 * gives false, so a network can be classed as neither 2G nor 3G by these two checks.
	 */
	public static boolean isMobile3G(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager)context.getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (connMgr != null) {
			final NetworkInfo info = connMgr.getActiveNetworkInfo();
			if (info != null
					&& (info.getType() == ConnectivityManager.TYPE_MOBILE)) {
				int subType = info.getSubtype();
				switch (subType) {
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					return true;
				};
			}
		}
		return false;
	}

	/**
	 * Returns true for any active mobile network, whatever its subtype.
	 */
	public static boolean isMobileNetwork(Context context) {
		ConnectivityManager connMgr = (ConnectivityManager)context.getApplicationContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		if (connMgr != null) {
			NetworkInfo info = connMgr.getActiveNetworkInfo();
			return info != null
					&& (ConnectivityManager.TYPE_MOBILE == info.getType());
		}
		
		return false;
	}
	
	/**
	 * Any language whose code does not end in "zh" counts as English, so a French locale returns
	 * true. getLanguageCode maps the result to "en" or "cn".
	 */
	public static boolean isEnglishLocale(Context context) {
		String language = context.getResources().getConfiguration().locale.getLanguage();
		if (language.endsWith("zh")) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Formats the current display metrics as width, 'x', height, for example "720x1280".
	 */
	public static String getScreenResolution(Context context) {  
	    DisplayMetrics dm = new DisplayMetrics();  
	    dm = context.getResources().getDisplayMetrics();  
	    return "" + dm.widthPixels + "x" + dm.heightPixels;  
	}  
	
	public static String getLanguageCode(Context context) {
		String code = "cn";
		if (isEnglishLocale(context)) {
			code = "en";
		}
		
		return code;
	}
	
	/**
	 * Splits on commas and parses each piece, so "1,2,3" gives {1,2,3}. String.split drops
	 * trailing empty pieces, so "1,2," gives {1,2}. A leading comma, a space-padded piece or a
	 * non-numeric piece makes Integer.parseInt throw NumberFormatException. Null or empty input
	 * returns null.
	 */
	public static int[] parseIntArray(String str) {
		if (str != null && str.length() != 0) {
			String[] tmpArray = str.split(",");
			int[] intArray = new int[tmpArray.length];
			for (int i = 0; i < tmpArray.length; i++) {
				intArray[i] = Integer.parseInt(tmpArray[i]);
			}
			
			return intArray;
		} else {
			return null;
		}
	}
	
	/**
	 * The reverse of parseIntArray: {1,2,3} becomes "1,2,3" with no spaces, and a single element
	 * has no comma. A null or empty array returns null rather than an empty string, matching
	 * parseIntArray's handling of empty input.
	 */
	public static String joinIntArray(int[] intArray) {
		if (null == intArray || intArray.length == 0) return null;
		StringBuffer result = new StringBuffer();
		for(int i = 0; i < intArray.length; i++) {
			result.append(intArray[i]);
			if(i != intArray.length - 1) {
				result.append(",");
			}
		}
		return result.toString().trim();
	}
}

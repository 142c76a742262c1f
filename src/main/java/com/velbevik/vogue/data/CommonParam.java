package com.velbevik.vogue.data;

import android.content.Context;

import com.velbevik.vogue.Common;
import com.velbevik.vogue.server.RPCClient;

/**
 * Base for request parameter objects: every subclass carries the device and app details gathered
 * here. Subclasses extend URLEncode and call super first.
 */
public abstract class CommonParam {

	private String uuid;// 客户端uuid
	private String gmid;// 发布渠道
	private String osver;// 系统版本
	private String dev;// 设备型号
	private String ver;// 软件版本号
	private String screen;// 分辨率
	private String lang;// 语言
	private int wifi;// wifi标记 0,1
	private String appkey;

	/**
	 * Values are read from the device once, when the object is built; an object kept and reused
	 * later still carries the wifi state and language from that moment.
	 */
	public CommonParam(Context context) {
		this.uuid = Common.getDeviceGmid(context);
		this.gmid = Common.getUmengChannel(context);
		this.osver = Common.getDeviceVersion();
		this.dev = Common.getDeviceName();
		this.ver = Common.getAppVersionName(context);
		this.screen = Common.getScreenResolution(context);
		this.lang = Common.getLanguageCode(context);
		// Sent as 1 when wifi is connected, 0 otherwise.
		this.wifi = Common.isWifiConnected(context) ? 1 : 0;

	}

	/**
	 * @return the uuid
	 */
	public String getUuid() {
		return uuid;
	}

	/**
	 * @param uuid
	 *            the uuid to set
	 */
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * @return the gmid
	 */
	public String getGmid() {
		return gmid;
	}

	/**
	 * @param gmid
	 *            the gmid to set
	 */
	public void setGmid(String gmid) {
		this.gmid = gmid;
	}

	/**
	 * @return the osver
	 */
	public String getOsver() {
		return osver;
	}

	/**
	 * @param osver
	 *            the osver to set
	 */
	public void setOsver(String osver) {
		this.osver = osver;
	}

	/**
	 * @return the dev
	 */
	public String getDev() {
		return dev;
	}

	/**
	 * @param dev
	 *            the dev to set
	 */
	public void setDev(String dev) {
		this.dev = dev;
	}

	/**
	 * @return the ver
	 */
	public String getVer() {
		return ver;
	}

	/**
	 * @param ver
	 *            the ver to set
	 */
	public void setVer(String ver) {
		this.ver = ver;
	}

	/**
	 * @return the screen
	 */
	public String getScreen() {
		return screen;
	}

	/**
	 * @param screen
	 *            the screen to set
	 */
	public void setScreen(String screen) {
		this.screen = screen;
	}

	/**
	 * @return the lang
	 */
	public String getLang() {
		return lang;
	}

	/**
	 * @param lang
	 *            the lang to set
	 */
	public void setLang(String lang) {
		this.lang = lang;
	}

	/**
	 * @return the wifi
	 */
	public int getWifi() {
		return wifi;
	}

	/**
	 * @param wifi
	 *            the wifi to set
	 */
	public void setWifi(int wifi) {
		this.wifi = wifi;
	}

	/**
	 * @return the appkey
	 */
	public String getAppkey() {
		return appkey;
	}

	/**
	 * @param appkey
	 *            the appkey to set
	 */
	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	/**
	 * Each string field is replaced by its encoded form in place, so calling this twice encodes
	 * twice. wifi is numeric and left alone.
	 */
	public void URLEncode() {
		uuid = RPCClient.urlEncode(uuid);
		gmid = RPCClient.urlEncode(gmid);
		osver = RPCClient.urlEncode(osver);
		dev = RPCClient.urlEncode(dev);
		ver = RPCClient.urlEncode(ver);
		screen = RPCClient.urlEncode(screen);
		lang = RPCClient.urlEncode(lang);

	}
}

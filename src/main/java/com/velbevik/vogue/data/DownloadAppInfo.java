/*
 * Read-only holder of four strings. It has no setters or constructor, so each field stays null
 * unless set from outside its own methods.
 */
package com.velbevik.vogue.data;

/**
 * An app offered for download.
 */
public class DownloadAppInfo {
	private String url;
	private String icon;
	private String title;
	private String packagename;

	public String getUrl() {
		return url;
	}

	public String getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public String getPackagename() {
		return packagename;
	}
}

package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

/**
 * One designer online now.
 */
public class StylistInfo {
	private String designerid;
	private String name;
	private String icon;
	private String level2;

	public String getDesignerid() {
		return designerid;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getLevel2() {
		return level2;
	}

	/**
	 * Strings are decoded in place, so call this once.
	 */
	public void URLDecode() {
		designerid = RPCClient.urlDecode(designerid);
		name = RPCClient.urlDecode(name);
		icon = RPCClient.urlDecode(icon);
		level2 = RPCClient.urlDecode(level2);
	}
}

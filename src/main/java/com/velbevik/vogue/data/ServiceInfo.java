/*
 * Holds one service as read from the server, with getters over every field. Each string field,
 * each tags entry and the nested address go through RPCClient.urlDecode when URLDecode runs, so
 * the getters return undecoded text until then. The numeric and int flag fields are never passed
 * to decoding.
 */
package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

import java.util.List;

/**
 * One service (goods) offered.
 */
public class ServiceInfo {
	private String goodsid;
	private String title;
	private String thumburl;
	private String url;
	private double realprice;
	private double originalprice;
	private String pricerange;
	/**
	 * URLDecode overwrites entries with set, so this must be a mutable list; getTags returns this
	 * same list, not a copy.
	 */
	private List<String> tags;
	private int type;
	private int canorder;
	private int hidenbar;
	private int doorservice;
	private String category;
	private String begindate;
	private String providerid;
	private String providername;
	/**
	 * Only present when the server sends it; decoding is handed to AddressInfo.URLDecode.
	 */
	private AddressInfo address;

	public String getGoodsid() {
		return goodsid;
	}

	public String getTitle() {
		return title;
	}

	public String getThumburl() {
		return thumburl;
	}

	public String getUrl() {
		return url;
	}

	public double getRealprice() {
		return realprice;
	}

	public double getOriginalprice() {
		return originalprice;
	}

	public String getPricerange() {
		return pricerange;
	}

	public List<String> getTags() {
		return tags;
	}

	public int getType() {
		return type;
	}

	public int getCanorder() {
		return canorder;
	}

	public int getHidenbar() {
		return hidenbar;
	}

	public int getDoorservice() {
		return doorservice;
	}

	public String getCategory() {
		return category;
	}

	public String getBegindate() {
		return begindate;
	}

	public String getProviderid() {
		return providerid;
	}

	public String getProvidername() {
		return providername;
	}

	public AddressInfo getAddress() {
		return address;
	}

	/**
	 * Strings are decoded in place, so call this once. Nested objects and list entries are decoded
	 * only when present; a null one is skipped.
	 */
	public void URLDecode() {
		goodsid = RPCClient.urlDecode(goodsid);
		title = RPCClient.urlDecode(title);
		thumburl = RPCClient.urlDecode(thumburl);
		url = RPCClient.urlDecode(url);
		pricerange = RPCClient.urlDecode(pricerange);
		category = RPCClient.urlDecode(category);
		begindate = RPCClient.urlDecode(begindate);
		providerid = RPCClient.urlDecode(providerid);
		providername = RPCClient.urlDecode(providername);
		// Each entry is replaced in its own slot, so order and size are kept. A null entry is
		// handed to urlDecode as it is.
		if (tags != null) {
			for (int index = 0; index < tags.size(); index++) {
				tags.set(index, RPCClient.urlDecode(tags.get(index)));
			}
		}
		if (address != null) {
			address.URLDecode();
		}
	}
}

/*
 * Content payload made of two ServiceInfo lists, one ShowInfo list, a coupon string and two
 * message counters. URLDecode walks each list and decodes every non-null entry in place, then
 * decodes the coupon string; the int counters are left alone.
 */
package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

import java.util.List;

public class HomeContentInfo {
	private List<ServiceInfo> recommend;// 活动部分
	private List<ShowInfo> show;// 图片部分
	private List<ServiceInfo> hot;// 热销
	private String newcoupon;
	private int newmessages;// 新消息提示
	private int newmessages_cs;//官方消息

	public List<ServiceInfo> getRecommend() {
		return recommend;
	}

	public void setRecommend(List<ServiceInfo> recommend) {
		this.recommend = recommend;
	}

	public List<ShowInfo> getShow() {
		return show;
	}

	public void setShow(List<ShowInfo> show) {
		this.show = show;
	}

	public List<ServiceInfo> getHot() {
		return hot;
	}

	public void setHot(List<ServiceInfo> hot) {
		this.hot = hot;
	}

	public String getNewcoupon() {
		return newcoupon;
	}

	public void setNewcoupon(String newcoupon) {
		this.newcoupon = newcoupon;
	}

	public int getNewmessages() {
		return newmessages;
	}

	public void setNewmessages(int newmessages) {
		this.newmessages = newmessages;
	}

	public int getNewmessages_cs() {
		return newmessages_cs;
	}

	public void setNewmessages_cs(int newmessages_cs) {
		this.newmessages_cs = newmessages_cs;
	}

	/**
	 * Each list is checked for null first, so a reply missing one section still decodes the rest.
	 * Null elements inside a list are skipped rather than failing the loop.
	 */
	public void URLDecode() {
		if (recommend != null) {
			for (int index = 0; index < recommend.size(); index++) {
				ServiceInfo service = recommend.get(index);
				if (service != null) {
					service.URLDecode();
				}
			}
		}
		if (show != null) {
			for (int index = 0; index < show.size(); index++) {
				ShowInfo showInfo = show.get(index);
				if (showInfo != null) {
					showInfo.URLDecode();
				}
			}
		}
		if (hot != null) {
			for (int index = 0; index < hot.size(); index++) {
				ServiceInfo service = hot.get(index);
				if (service != null) {
					service.URLDecode();
				}
			}
		}
		// Runs last whatever the lists held, so newcoupon is decoded even when all three lists are
		// null.
		newcoupon=RPCClient.urlDecode(newcoupon);
	}

}

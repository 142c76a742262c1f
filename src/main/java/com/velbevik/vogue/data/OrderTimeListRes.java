/*
 * Response holding a status code, a list of OrderTimeInfo entries and a nearest-time value as a
 * double; URLDecode walks the list and decodes each entry in place.
 */
package com.velbevik.vogue.data;

import java.util.List;

public class OrderTimeListRes extends CommonRes {
	private int code;//服务接口反回状态
	private List<OrderTimeInfo> list;
	private double nearest;//最近的时间Key
	
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public List<OrderTimeInfo> getList() {
		return list;
	}

	public void setList(List<OrderTimeInfo> list) {
		this.list = list;
	}

	public double getNearest() {
		return nearest;
	}

	public void setNearest(double nearest) {
		this.nearest = nearest;
	}

	@Override
	public void URLDecode() {
		// A null list and null entries are skipped rather than dereferenced, so a partial response
		// can still be decoded.
		if (list != null) {
			OrderTimeInfo info;
			for (int i = 0; i < list.size(); ++i) {
				info = list.get(i);
				if (info != null) {
					info.URLDecode();
				}
			}
		}
	}

}

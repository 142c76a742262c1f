package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

import java.io.Serializable;

/**
 * One address of the user.
 */
public class AddressInfo implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String province;// 省
	private String city;// 市
	private String region;// 区
	private String street;// 街道
	private int isdefault;// 是否默认地址
	private String name;// 联系人
	private String phone;// 联系电话
	private int flag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public int getIsdefault() {
		return isdefault;
	}

	public void setIsdefault(int isdefault) {
		this.isdefault = isdefault;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public int getFlag() {
		return flag;
	}

	/**
	 * Strings are encoded in place, so call this once.
	 */
	public void URLEncode() {
		id = RPCClient.urlEncode(id);
		province = RPCClient.urlEncode(province);
		city = RPCClient.urlEncode(city);
		region = RPCClient.urlEncode(region);
		street = RPCClient.urlEncode(street);
		name = RPCClient.urlEncode(name);
		phone = RPCClient.urlEncode(phone);
	}

	/**
	 * Strings are decoded in place, so call this once.
	 */
	public void URLDecode() {
		id = RPCClient.urlDecode(id);
		province = RPCClient.urlDecode(province);
		city = RPCClient.urlDecode(city);
		region = RPCClient.urlDecode(region);
		street = RPCClient.urlDecode(street);
		name = RPCClient.urlDecode(name);
		phone = RPCClient.urlDecode(phone);
	}

	/**
	 * Shallow copy: all fields are strings or ints, so the copy can be edited on its own.
	 */
	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}

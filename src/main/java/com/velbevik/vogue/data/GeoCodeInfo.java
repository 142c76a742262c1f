package com.velbevik.vogue.data;

import java.util.List;

/**
 * One geocoding result: its list of address components and its address type tags.
 */
public class GeoCodeInfo {
	private List<GPSAddressInfo> address_components;//地址元素数组
	private List<String> types;//地址类型
	

	/**
	 * @return the address_components
	 */
	public List<GPSAddressInfo> getAddress_components() {
		return address_components;
	}

	/**
	 * @param address_components the address_components to set
	 */
	public void setAddress_components(List<GPSAddressInfo> address_components) {
		this.address_components = address_components;
	}

	/**
	 * @return the types
	 */
	public List<String> getTypes() {
		return types;
	}

	/**
	 * @param types the types to set
	 */
	public void setTypes(List<String> types) {
		this.types = types;
	}

	/**
	 * Decodes each address component in place, skipping null entries and a null list. types is
	 * left as received.
	 */
	public void URLDecode() {
		if (address_components!=null){
			for (int index=0;index<address_components.size();index++){
				GPSAddressInfo gps=address_components.get(index);
				if (gps!=null){
					gps.URLDecode();
				}
			}
		}
	}
	

}

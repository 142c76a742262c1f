/*
 * Builds, as a SAX handler, a list of Province objects, each holding City objects, each holding
 * District objects, from province, city and district elements. startElement creates the object and
 * names it from the element's first attribute. endElement attaches it to the list or to the parent
 * currently open, so nesting order in the document decides ownership.
 */
package com.velbevik.vogue.utils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlParserHandler extends DefaultHandler {

	/*
	 * <provinces> <province> <city> <district></district>
	 * </city>
	 * 
	 * </province>
	 * 
	 * </provinces>
	 * 
	 * 
	 */

	private List<Province> provinces = new ArrayList<Province>();
	/**
	 * Most recently started element of each level; a city is attached to whichever province was
	 * started last, and a district to the last city.
	 */
	private Province currentProvince;
	private City currentCity;
	private District currentDistrict;

	public XmlParserHandler() {
	}

	/**
	 * Returns the handler's own list, filled as parsing proceeds, not a copy.
	 */
	public List<Province> getProvinces() {
		return provinces;
	}

	public void setProvinces(List<Province> provinces) {
		this.provinces = provinces;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if(qName.equals("province")){
			currentProvince = new Province();
			// getValue(0) takes the first attribute by position, not by name, so attribute order
			// in the XML matters.
			currentProvince.setName(attributes.getValue(0));
			currentProvince.setCities(new ArrayList<City>());
		}else if(qName.equals("city")){
			currentCity = new City();
			currentCity.setName(attributes.getValue(0));
			currentCity.setDistricts(new ArrayList<District>());
		}else if(qName.equals("district")){
			currentDistrict = new District();
			currentDistrict.setName(attributes.getValue(0));
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if(qName.equals("province")){
			provinces.add(currentProvince);
		}else if(qName.equals("city")){
			currentProvince.getCities().add(currentCity);
		}else if(qName.equals("district")){
			currentCity.getDistricts().add(currentDistrict);
		}
	}

	/**
	 * Inner, non-static classes: creating one outside the handler requires an existing
	 * XmlParserHandler instance.
	 */
	public class Province {
		private String name;
		private List<City> cities;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public List<City> getCities() {
			return cities;
		}
		public void setCities(List<City> cities) {
			this.cities = cities;
		}
	}
	public class City {
		private String name;
		private List<District> districts;
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public List<District> getDistricts() {
			return districts;
		}
		public void setDistricts(List<District> districts) {
			this.districts = districts;
		}
	}
	public class District {
		private String name;
		
		public District(){
			
		}
		
		public District(String name){
			this.name = name;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
	}
}

/*
 * Holds a user's profile: id and nickname, avatar and photo URLs, body sizes, style preferences,
 * counters, VIP level and a birthday split into parts. isLogin judges the record by userid alone,
 * reset puts every field back to null or -1, and URLDecode decodes the string fields in place. The
 * numeric fields never pass through URLDecode, so only the strings are changed by it, and a String
 * field added later has to be listed in both reset and URLDecode to be cleared and decoded.
 */
package com.velbevik.vogue.data;

import com.velbevik.vogue.server.RPCClient;

public class UserInfo {
	private String userid;// 用户id
	private String nickname;// 昵称
	private String icon;// 头像
	/**
	 * Stored as a plain int code; reset sets it to -1, which no real code is expected to use.
	 */
	private int gender;// 性别
	private int height;// int 身高
	private int skin;// 肤色
	private int sensitive;// 敏感度
	/**
	 * Weight is a double while height is an int, so the -1 stored by reset becomes -1.0 here.
	 */
	private double weight;// 体重
	private String photo_front;// 正面照照片URL
	private String photo_side;// 侧面照照片URL
	private String photo_upper;// 上半身照片URL
	private String photo_full;// 全身照照片URL
	private String photo_life1;// 生活照照片URL
	private String photo_life2;// 生活照照片URL
	private String photo_life3;// 生活照照片URL
	private String photo_life4;// 生活照照片URL
	private String character;// 性格
	private String style;// 风格
	private String color;// 色彩
	private String brand;// 品牌
	/**
	 * Body sizes are kept as strings rather than numbers, so URLDecode covers them and reset sets
	 * them to null.
	 */
	private String waistlines;// 腰部尺寸
	private String bust;// 胸部尺寸
	private String hip;// 臀部尺寸
	private String shoulder;// 肩部尺寸
	private String head;// 头部尺寸
	private String upperpart;// 上半身尺寸
	private String downpart;// 下半身尺寸
	private String sleeve;// 袖长
	private String clothes;// 上衣尺寸
	private String pants;// 裤子尺寸
	private String shoe;// 鞋子尺寸
	/**
	 * Numeric like the counters below: reset sets it to -1 and URLDecode does not touch it.
	 */
	private int myscore;
	private int addressnum;// int 地址数
	private int level;// VIP等级
	private int newmessages;// 新消息数
	/**
	 * The birthday is three separate ints rather than one date; after reset all three are -1, so a
	 * cleared birthday can be told apart from any real one.
	 */
	private int birday_year;// 生日：年
	private int birday_month;// 生日：月
	private int birday_day;// 生日：日
	/**
	 * A string here, unlike the long add date in ReportInfo, so it is decoded along with the other
	 * text fields.
	 */
	private String adddate;// 添加日期
	private String identity;// 身份

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getNewmessages() {
		return newmessages;
	}

	public void setNewmessages(int newmessages) {
		this.newmessages = newmessages;
	}

	public int getBirday_year() {
		return birday_year;
	}

	public void setBirday_year(int birday_year) {
		this.birday_year = birday_year;
	}

	public int getBirday_month() {
		return birday_month;
	}

	public void setBirday_month(int birday_month) {
		this.birday_month = birday_month;
	}

	public int getBirday_day() {
		return birday_day;
	}

	public void setBirday_day(int birday_day) {
		this.birday_day = birday_day;
	}

	public String getAdddate() {
		return adddate;
	}

	public void setAdddate(String adddate) {
		this.adddate = adddate;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public int getSkin() {
		return skin;
	}

	public void setSkin(int skin) {
		this.skin = skin;
	}

	public int getSensitive() {
		return sensitive;
	}

	public void setSensitive(int sensitive) {
		this.sensitive = sensitive;
	}

	public int getMyscore() {
		return myscore;
	}

	public void setMyscore(int myscore) {
		this.myscore = myscore;
	}

	public String getPhoto_front() {
		return photo_front;
	}

	public void setPhoto_front(String photo_front) {
		this.photo_front = photo_front;
	}

	public String getPhoto_side() {
		return photo_side;
	}

	public void setPhoto_side(String photo_side) {
		this.photo_side = photo_side;
	}

	public String getPhoto_upper() {
		return photo_upper;
	}

	public void setPhoto_upper(String photo_upper) {
		this.photo_upper = photo_upper;
	}

	public String getPhoto_full() {
		return photo_full;
	}

	public void setPhoto_full(String photo_full) {
		this.photo_full = photo_full;
	}

	public String getPhoto_life1() {
		return photo_life1;
	}

	public void setPhoto_life1(String photo_life1) {
		this.photo_life1 = photo_life1;
	}

	public String getPhoto_life2() {
		return photo_life2;
	}

	public void setPhoto_life2(String photo_life2) {
		this.photo_life2 = photo_life2;
	}

	public String getPhoto_life3() {
		return photo_life3;
	}

	public void setPhoto_life3(String photo_life3) {
		this.photo_life3 = photo_life3;
	}

	public String getPhoto_life4() {
		return photo_life4;
	}

	public void setPhoto_life4(String photo_life4) {
		this.photo_life4 = photo_life4;
	}

	public String getCharacter() {
		return character;
	}

	public void setCharacter(String character) {
		this.character = character;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getWaistlines() {
		return waistlines;
	}

	public void setWaistlines(String waistlines) {
		this.waistlines = waistlines;
	}

	public String getBust() {
		return bust;
	}

	public void setBust(String bust) {
		this.bust = bust;
	}

	public String getHip() {
		return hip;
	}

	public void setHip(String hip) {
		this.hip = hip;
	}

	public String getShoulder() {
		return shoulder;
	}

	public void setShoulder(String shoulder) {
		this.shoulder = shoulder;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getUpperpart() {
		return upperpart;
	}

	public void setUpperpart(String upperpart) {
		this.upperpart = upperpart;
	}

	public String getDownpart() {
		return downpart;
	}

	public void setDownpart(String downpart) {
		this.downpart = downpart;
	}

	public String getSleeve() {
		return sleeve;
	}

	public void setSleeve(String sleeve) {
		this.sleeve = sleeve;
	}

	public String getClothes() {
		return clothes;
	}

	public void setClothes(String clothes) {
		this.clothes = clothes;
	}

	public String getPants() {
		return pants;
	}

	public void setPants(String pants) {
		this.pants = pants;
	}

	public String getShoe() {
		return shoe;
	}

	public void setShoe(String shoe) {
		this.shoe = shoe;
	}

	public int getAddressnum() {
		return addressnum;
	}

	public void setAddressnum(int addressnum) {
		this.addressnum = addressnum;
	}
	/**
	 * True only for a non-null, non-empty userid other than the literal "0": null, "" and "0" all
	 * give false, while "12" gives true. The null test comes first so that length() and equals()
	 * are never called on null. Nothing but userid is checked, so a record with a nickname but no
	 * id still counts as logged out.
	 */
	public boolean isLogin()
	{
		return (userid!=null&&userid.length()!=0&&!userid.equals("0"));
	}
	/**
	 * Sets every one of the forty fields: strings become null and numbers become -1, not 0. A
	 * cleared record therefore differs from a newly built one, whose numbers start at 0, and
	 * isLogin returns false after it because userid is null.
	 */
	public void reset()
	{
		userid=null;
		nickname=null;
		icon=null;
		photo_front=null;
		photo_side=null;
		photo_upper=null;
		photo_full=null;
		photo_life1=null;
		photo_life2=null;
		photo_life3=null;
		photo_life4=null;
		character=null;
		style=null;
		color=null;
		brand=null;
		// -1 is the marker for an unknown number and is used for each numeric field in this
		// method.
		gender=-1;
		height=-1;
		weight=-1;
		waistlines=null;
		bust=null;
		hip=null;
		shoulder=null;
		head=null;
		upperpart=null;
		downpart=null;
		sleeve=null;
		clothes=null;
		pants=null;
		shoe=null;
		level=-1;
		newmessages=-1;
		birday_year=-1;
		birday_month=-1;
		birday_day=-1;
		adddate=null;
		identity=null;
		skin=-1;
		sensitive=-1;
		myscore=-1;
		addressnum=-1;
	}
	
	/**
	 * Decodes each of the 28 String fields in place by storing the result of RPCClient.urlDecode
	 * back into it; the twelve numeric fields are skipped. The calls do not guard against null
	 * themselves, so how a null field comes out depends on urlDecode. A second call decodes again,
	 * turning %2541 into %41 and then into A, so it should run once on freshly filled data.
	 */
	public void URLDecode() {
		userid = RPCClient.urlDecode(userid);
		nickname = RPCClient.urlDecode(nickname);
		icon = RPCClient.urlDecode(icon);
		photo_front = RPCClient.urlDecode(photo_front);
		photo_side = RPCClient.urlDecode(photo_side);
		photo_upper = RPCClient.urlDecode(photo_upper);
		photo_full = RPCClient.urlDecode(photo_full);
		photo_life1 = RPCClient.urlDecode(photo_life1);
		photo_life2 = RPCClient.urlDecode(photo_life2);
		photo_life3 = RPCClient.urlDecode(photo_life3);
		photo_life4 = RPCClient.urlDecode(photo_life4);
		character = RPCClient.urlDecode(character);
		style = RPCClient.urlDecode(style);
		color = RPCClient.urlDecode(color);
		brand = RPCClient.urlDecode(brand);
		waistlines = RPCClient.urlDecode(waistlines);
		bust = RPCClient.urlDecode(bust);
		hip = RPCClient.urlDecode(hip);
		shoulder = RPCClient.urlDecode(shoulder);
		head = RPCClient.urlDecode(head);
		upperpart = RPCClient.urlDecode(upperpart);
		downpart = RPCClient.urlDecode(downpart);
		sleeve = RPCClient.urlDecode(sleeve);
		clothes = RPCClient.urlDecode(clothes);
		pants = RPCClient.urlDecode(pants);
		shoe = RPCClient.urlDecode(shoe);
		adddate = RPCClient.urlDecode(adddate);
		identity = RPCClient.urlDecode(identity);
	}

}

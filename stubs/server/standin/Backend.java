// Stands in for the app's backend server: answers every RPCClient action (POST .../Service/<action>
// with the quoted Base64 of the signed JSON, multipart uploads with the signed request in the part's
// "parameter", .../UploadUserIcon.jsp), checks the sign, keeps users, devices, addresses, coupons,
// orders, comments and likes in memory, starts from seed.json beside this file and serves uploads
// and the orders' QR codes under /files/. The captcha it issues is printed on its log in place of
// the SMS. Nothing here marks an order paid.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class Backend {

	static final String SIGN_KEY = "YOUR_SIGN_KEY";
	private static final String[] NUMBERS = { "gender", "height", "skin", "sensitive", "weight", "myscore",
			"addressnum", "level", "newmessages", "birday_year", "birday_month", "birday_day", "closenewmsg" };
	private static final String[] PHOTOS = { "icon", "photo_front", "photo_side", "photo_upper", "photo_full",
			"photo_life1", "photo_life2", "photo_life3", "photo_life4" };
	private static final int[] ACTIVE = { 0, 2, 3 };

	/** The address every URL this server gives out starts with, e.g. http://127.0.0.1:18631/ */
	public final String base;
	private final HttpServer http;
	private final Random random = new Random();
	private int seq;

	final Map<String, JsonObject> users = new LinkedHashMap<>();
	final Map<String, String> mobiles = new HashMap<>();
	/** The devices that sent UpdateDeviceToken2, by uuid (the alias a push goes to). */
	final Map<String, JsonObject> devices = new LinkedHashMap<>();
	final Map<String, String> captchas = new HashMap<>();
	final Map<String, JsonObject> services = new LinkedHashMap<>();
	final Map<String, JsonObject> advisors = new LinkedHashMap<>();
	final Map<String, JsonObject> couponCodes = new HashMap<>();
	final Map<String, List<JsonObject>> coupons = new HashMap<>();
	final Map<String, List<JsonObject>> addresses = new HashMap<>();
	final Map<String, Set<String>> myAdvisors = new HashMap<>();
	final Map<String, JsonObject> orders = new LinkedHashMap<>();
	final List<JsonObject> comments = new ArrayList<>();
	final Map<String, JsonObject> shows = new LinkedHashMap<>();
	final Map<String, Set<String>> likes = new HashMap<>();
	final Map<String, byte[]> files = new HashMap<>();
	final Map<String, String> fileTypes = new HashMap<>();
	/** Users logged in to the chat stand-in. */
	final Set<String> online = new LinkedHashSet<>();
	/** Chat messages kept for users who are away, by recipient. */
	final Map<String, List<JsonObject>> offline = new HashMap<>();
	private final JsonObject seed;

	/** Starts on the host and port of the URL (vogue.server), answering under its path. */
	public Backend(URI url) throws IOException {
		base = "http://" + url.getHost() + ":" + url.getPort() + "/";
		seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/standin/seed.json")),
				StandardCharsets.UTF_8)
				.replace("{base}", base)).getAsJsonObject();
		for (JsonElement e : seed.getAsJsonArray("services")) {
			services.put(s(e.getAsJsonObject(), "goodsid"), e.getAsJsonObject());
		}
		for (JsonElement e : seed.getAsJsonArray("users")) {
			users.put(s(e.getAsJsonObject(), "userid"), e.getAsJsonObject());
		}
		for (JsonElement e : seed.getAsJsonArray("advisors")) {
			JsonObject a = e.getAsJsonObject();
			advisors.put(s(a, "userid"), a);
			JsonObject user = new JsonObject();
			user.addProperty("userid", s(a, "userid"));
			user.addProperty("nickname", s(a, "name"));
			user.addProperty("icon", s(a, "icon"));
			users.put(s(a, "userid"), user);
			mobiles.put(s(a, "phone"), s(a, "userid"));
		}
		for (JsonElement e : seed.getAsJsonArray("coupons")) {
			couponCodes.put(s(e.getAsJsonObject(), "code"), e.getAsJsonObject());
		}
		for (JsonElement e : seed.getAsJsonArray("shows")) {
			shows.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
		}
		http = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		http.createContext(url.getPath(), this::serveAction);
		http.createContext("/files/", this::serveFile);
		http.createContext("/page/", this::servePage);
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	/** The captcha last issued for a phone number (it is also printed on the log). */
	public synchronized String captcha(String mobile) {
		return captchas.get(mobile);
	}

	/** The user id of a phone number; the user is created if there is none yet. */
	public synchronized String userFor(String mobile) {
		String userid = mobiles.get(mobile);
		if (userid == null) {
			userid = String.valueOf(100000 + ++seq);
			JsonObject user = new JsonObject();
			user.addProperty("userid", userid);
			user.addProperty("nickname", "");
			for (String key : NUMBERS) {
				user.addProperty(key, 0);
			}
			// the app reads gender -1 as not chosen (height and weight 0 as not set)
			user.addProperty("gender", -1);
			user.addProperty("adddate", now("yyyyMMddHHmmss"));
			users.put(userid, user);
			mobiles.put(mobile, userid);
		}
		return userid;
	}

	/** A user as this server keeps it, with the last position ("gps") the app sent. */
	public synchronized JsonObject user(String userid) {
		return users.get(userid);
	}

	/** An order as this server keeps it, for tests that play the salon's part (e.g. setting status). */
	public synchronized JsonObject order(String orderid) {
		return orders.get(orderid);
	}

	private void serveAction(HttpExchange exchange) throws IOException {
		byte[] body = exchange.getRequestBody().readAllBytes();
		String path = exchange.getRequestURI().getPath();
		String action = path.substring(path.lastIndexOf('/') + 1);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		String request;
		byte[] file = null;
		String fileName = null;
		String fileType = null;
		if (type != null && type.startsWith("multipart/")) {
			// One part: the file's bytes, with the signed request in its disposition's "parameter".
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
			String text = new String(body, StandardCharsets.ISO_8859_1);
			int headersEnd = text.indexOf("\r\n\r\n");
			String headers = text.substring(0, headersEnd);
			request = match(headers, "parameter=\"([^\"]*)\"");
			fileName = match(headers, "filename=\"([^\"]*)\"");
			fileType = match(headers, "Content-Type: ([^\r\n;]*)");
			file = Arrays.copyOfRange(body, headersEnd + 4, text.indexOf("\r\n" + boundary, headersEnd));
		} else {
			request = new String(body, StandardCharsets.UTF_8).trim().replace("\"", "");
		}
		JsonObject answer;
		String signed = new String(java.util.Base64.getMimeDecoder().decode(request), StandardCharsets.UTF_8);
		int cut = signed.lastIndexOf(",\"sign\":\"");
		if (cut < 0 || !md5(signed.substring(0, cut) + "}" + SIGN_KEY)
				.equalsIgnoreCase(signed.substring(cut + 9, signed.length() - 2))) {
			answer = fail("Bad sign");
			answer.addProperty("code", -1);
		} else {
			JsonObject param = (JsonObject) decode(JsonParser.parseString(signed));
			synchronized (this) {
				answer = answer(action, param, file, fileName, fileType);
			}
		}
		String log = action + " -> " + answer;
		System.out.println("[backend] " + (log.length() > 200 ? log.substring(0, 200) + "..." : log));
		if (answer == null) {
			send(exchange, 404, "text/plain", new byte[0]);
		} else {
			send(exchange, 200, "application/json; charset=utf-8",
					encode(answer.deepCopy()).toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private JsonObject answer(String action, JsonObject p, byte[] file, String fileName, String fileType) {
		String userid = s(p, "userid");
		JsonObject user = userid == null ? null : users.get(userid);
		JsonObject res = ok();
		if (user != null && obj(p, "gps") != null) {
			user.add("gps", p.get("gps"));
		}
		switch (action) {
		case "GetCaptcha": {
			String mobile = s(p, "mobile");
			if (mobile == null || mobile.isEmpty()) {
				return fail("Enter your phone number");
			}
			String code = String.format("%06d", random.nextInt(1000000));
			captchas.put(mobile, code);
			System.out.println("[backend] SMS to " + mobile + ": your captcha is " + code);
			return res;
		}
		case "LoginBySMS": {
			String mobile = s(p, "mobile");
			String code = captchas.get(mobile);
			if (code == null || !code.equals(s(p, "captcha"))) {
				return fail("Wrong captcha");
			}
			captchas.remove(mobile);
			boolean first = !mobiles.containsKey(mobile);
			res.addProperty("isfirst", first ? 1 : 0);
			res.add("info", userInfo(users.get(userFor(mobile))));
			return res;
		}
		case "UserProfile": {
			String target = s(p, "targetid") != null ? s(p, "targetid") : userid;
			if (!users.containsKey(target)) {
				return fail("No such user");
			}
			res.add("info", userInfo(users.get(target)));
			return res;
		}
		case "UserProfileUpdate":
			if (user == null) {
				return fail("Please log in");
			}
			for (JsonElement e : array(p, "list")) {
				String key = s(e.getAsJsonObject(), "key");
				String value = s(e.getAsJsonObject(), "value");
				if (key == null || key.equals("userid")) {
					return fail("Cannot change " + key);
				} else if (value == null) {
					user.remove(key);
				} else if (Arrays.asList(NUMBERS).contains(key)) {
					try {
						double number = value.isEmpty() ? 0 : Double.parseDouble(value);
						user.addProperty(key, number == Math.rint(number) ? (Number) (long) number : number);
					} catch (NumberFormatException ex) {
						return fail("Not a number: " + value);
					}
				} else {
					user.addProperty(key, value);
				}
			}
			return res;
		case "UploadUserIcon.jsp": {
			int flag = i(p, "flag");
			if (user == null || file == null || flag < 0 || flag >= PHOTOS.length) {
				return fail("Upload refused");
			}
			String url = store(file, fileName, fileType);
			user.addProperty(PHOTOS[flag], url);
			res.addProperty("url", url);
			res.addProperty("flag", flag);
			return res;
		}
		case "UploadImg": {
			// the app's UploadImageParam carries no userid: the id names the comment (or chat) it belongs to
			if (file == null) {
				return fail("Upload refused");
			}
			String url = store(file, fileName, fileType);
			for (JsonObject comment : comments) {
				if (i(p, "flag") == 0 && s(comment, "commentid").equals(s(p, "id"))) {
					comment.getAsJsonArray("imgs").add(url);
				}
			}
			res.addProperty("url", url);
			return res;
		}
		case "UpdateDeviceToken2":
			devices.put(s(p, "uuid"), p);
			return res;
		case "UploadCallback":
		case "UserLBS":
			return res;
		case "TrackLogList":
			System.out.println("[backend] track log: " + p.get("list"));
			return res;
		case "UserAddress":
			res.add("list", copy(list(addresses, userid)));
			return res;
		case "UserAddressUpdate":
			if (user == null) {
				return fail("Please log in");
			}
			for (JsonElement e : array(p, "address")) {
				JsonObject address = e.getAsJsonObject();
				if (s(address, "id") == null) {
					address.addProperty("id", "ad" + ++seq);
				}
				List<JsonObject> mine = list(addresses, userid);
				mine.removeIf(a -> s(a, "id").equals(s(address, "id")));
				if (i(address, "isdefault") == 1) {
					mine.forEach(a -> a.addProperty("isdefault", 0));
				}
				mine.add(address);
			}
			return res;
		case "UserAddressDel":
			for (JsonElement e : array(p, "list")) {
				list(addresses, userid).removeIf(a -> s(a, "id").equals(e.getAsString()));
			}
			return res;
		case "HomeContent": {
			JsonObject info = new JsonObject();
			info.add("recommend", serviceList(seed.getAsJsonObject("home").getAsJsonArray("recommend")));
			info.add("hot", serviceList(seed.getAsJsonObject("home").getAsJsonArray("hot")));
			JsonArray show = new JsonArray();
			shows.values().stream().limit(1).forEach(sh -> show.add(showInfo(sh, userid)));
			info.add("show", show);
			for (JsonObject coupon : list(coupons, userid)) {
				if (couponStatus(coupon) == 1 && !info.has("newcoupon")) {
					info.addProperty("newcoupon", s(coupon, "id"));
				}
			}
			info.addProperty("newmessages", 0);
			info.addProperty("newmessages_cs", 0);
			for (JsonObject message : list(offline, userid)) {
				info.addProperty(s(users.get(s(message, "from")), "subid") == null ? "newmessages" : "newmessages_cs", 1);
			}
			res.add("info", info);
			return res;
		}
		case "GetNewMsgFlag":
			res.addProperty("closenewmsg", user == null ? 0 : i(user, "closenewmsg"));
			return res;
		case "GoodsList": {
			List<JsonObject> list = new ArrayList<>();
			services.values().stream().filter(g -> g.get("category").getAsString().equals(s(p, "category")))
					.forEach(g -> list.add(serviceInfo(g)));
			res.add("list", page(list, "goodsid", p));
			return res;
		}
		case "GoodsInfo":
			if (!services.containsKey(s(p, "goodsid"))) {
				return fail("No such service");
			}
			res.add("info", serviceInfo(services.get(s(p, "goodsid"))));
			return res;
		case "ShowList": {
			List<JsonObject> list = new ArrayList<>();
			shows.values().forEach(sh -> list.add(showInfo(sh, userid)));
			res.add("list", page(list, "id", p));
			return res;
		}
		case "ShowDoLike": {
			JsonObject show = shows.get(s(p, "showid"));
			if (user == null || show == null) {
				return fail("Please log in");
			}
			Set<String> likers = likes.computeIfAbsent(s(p, "showid"), k -> new LinkedHashSet<>());
			if (i(p, "flag") == 1) {
				likers.add(userid);
			} else {
				likers.remove(userid);
			}
			JsonArray list = new JsonArray();
			list.add(showInfo(show, userid));
			res.add("list", list);
			return res;
		}
		case "MyCoupons": {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject coupon : list(coupons, userid)) {
				JsonObject info = coupon.deepCopy();
				info.addProperty("status", couponStatus(coupon));
				list.add(info);
			}
			res.add("list", page(list, "id", p));
			return res;
		}
		case "AddCoupon": {
			JsonObject template = couponCodes.get(s(p, "couponcode"));
			if (user == null || template == null) {
				return fail("Unknown coupon code");
			}
			for (JsonObject coupon : list(coupons, userid)) {
				if (s(coupon, "id").equals(s(template, "id"))) {
					return fail("This coupon was already added");
				}
			}
			JsonObject coupon = template.deepCopy();
			coupon.remove("code");
			coupon.addProperty("status", 1);
			if (couponStatus(coupon) != 1) {
				return fail("This coupon has expired");
			}
			list(coupons, userid).add(0, coupon);
			res.add("info", coupon);
			return res;
		}
		case "OrderCoupons": {
			JsonArray list = new JsonArray();
			list(coupons, userid).stream().filter(c -> couponStatus(c) == 1).forEach(c -> list.add(c));
			res.add("list", list);
			return res;
		}
		case "OrderAddress": {
			JsonArray list = new JsonArray();
			for (JsonElement salon : seed.getAsJsonArray("salons")) {
				JsonObject address = salon.getAsJsonObject().deepCopy();
				address.addProperty("flag", 1);
				list.add(address);
			}
			JsonObject goods = services.get(s(p, "goodsid"));
			if (goods != null && i(goods, "doorservice") == 1) {
				list(addresses, userid).forEach(a -> list.add(a));
			}
			res.add("list", list);
			return res;
		}
		case "OrderUsedTime": {
			JsonArray list = new JsonArray();
			LocalDate today = LocalDate.now();
			for (int day = 0; day < 7; day++) {
				LocalDate date = today.plusDays(day);
				JsonObject info = new JsonObject();
				info.addProperty("date", Integer.parseInt(date.format(DateTimeFormatter.BASIC_ISO_DATE)));
				info.addProperty("name1", day == 0 ? "Today"
						: date.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH));
				info.addProperty("name2", date.format(DateTimeFormatter.ofPattern("MM-dd")));
				JsonArray times = new JsonArray();
				for (JsonElement slot : seed.getAsJsonArray("slots")) {
					JsonObject time = new JsonObject();
					time.addProperty("time", slot.getAsString());
					boolean free = LocalDateTime.of(date, LocalTime.parse(slot.getAsString())).isAfter(LocalDateTime.now());
					if (s(p, "designerid") != null && !s(p, "designerid").isEmpty()) {
						free &= !busy(s(p, "designerid"), i(info, "date"), slot.getAsString(), null);
					} else {
						free &= stylists(s(p, "goodsid"), -1, i(info, "date"), slot.getAsString()).size() > 0;
					}
					time.addProperty("flag", free ? 1 : 0);
					times.add(time);
				}
				info.add("list", times);
				list.add(info);
			}
			res.add("list", list);
			return res;
		}
		case "OrderDesigners": {
			JsonObject when = obj(p, "appointment");
			JsonArray list = new JsonArray();
			for (JsonObject a : stylists(s(p, "goodsid"), i(p, "flag"), when == null ? 0 : i(when, "date"),
					when == null ? null : s(when, "time"))) {
				JsonObject info = new JsonObject();
				for (String key : new String[] { "userid", "name", "icon", "address" }) {
					info.add(key, a.get(key));
				}
				info.add("realprice", a.getAsJsonObject("prices").get(s(p, "goodsid")));
				info.addProperty("score", score(s(a, "userid")));
				info.addProperty("distance", 0);
				list.add(info);
			}
			res.add("list", list);
			return res;
		}
		case "OrderCalculate":
			res.addProperty("price", price(p, null)[0]);
			return res;
		case "OrderSubmitV2":
			return submit(p, user, res);
		case "OrderDetail": {
			JsonObject order = orders.get(s(p, "orderid"));
			if (order == null || !s(order, "userid").equals(userid) || order.has("deleted")) {
				return fail("No such order");
			}
			res.addProperty("status", i(order, "status"));
			res.addProperty("status2", label(i(order, "status")));
			res.add("goods", serviceInfo(services.get(s(order, "goodsid"))));
			JsonObject pay = new JsonObject();
			for (String key : new String[] { "money", "discount", "couponid", "couponname", "paytype" }) {
				pay.add(key, order.get(key));
			}
			res.add("pay", pay);
			res.add("designer", advisorInfo(advisors.get(s(order, "designerid")), userid));
			res.add("appointment", order.get("appointment"));
			res.add("address", order.get("address"));
			res.addProperty("flag", i(order, "flag"));
			JsonObject qrcode = new JsonObject();
			qrcode.addProperty("url", base + "files/qr-" + s(order, "orderid") + ".png");
			boolean paid = (i(order, "status") > 0 || i(order, "status") == -1)
					&& order.get("money").getAsDouble() >= 0.01;
			qrcode.addProperty("payname", !paid ? "" : i(order, "paytype") == 1 ? "WeChat Pay" : "Alipay");
			qrcode.addProperty("ordernum", s(order, "orderid"));
			qrcode.addProperty("adddate", s(order, "adddate"));
			res.add("qrcode", qrcode);
			return res;
		}
		case "MyOrders": {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject order : orders.values()) {
				if (s(order, "userid").equals(userid) && !order.has("deleted")) {
					JsonObject goods = services.get(s(order, "goodsid"));
					JsonObject info = new JsonObject();
					info.add("orderid", order.get("orderid"));
					info.add("title", goods.get("title"));
					info.add("thumburl", goods.get("thumburl"));
					info.addProperty("status", i(order, "status"));
					info.addProperty("status2", label(i(order, "status")));
					info.add("designer", advisors.get(s(order, "designerid")).get("name"));
					info.add("money", order.get("money"));
					info.add("appointment", order.get("appointment"));
					info.add("address", order.get("address"));
					list.add(0, info);
				}
			}
			res.add("list", page(list, "orderid", p));
			return res;
		}
		case "OrderStatusUpdate":
		case "OrderRefund":
		case "WriteComment":
		case "GetPayInfoZFB":
		case "GetPayInfoWX": {
			JsonObject order = orders.get(s(p, "orderid"));
			if (order == null || !s(order, "userid").equals(userid) || order.has("deleted")) {
				return fail("No such order");
			}
			return changeOrder(action, p, order, user, res);
		}
		case "MyDesigners": {
			List<JsonObject> list = new ArrayList<>();
			myAdvisors.getOrDefault(userid, new LinkedHashSet<>())
					.forEach(id -> list.add(advisorInfo(advisors.get(id), userid)));
			res.add("list", page(list, "userid", p));
			return res;
		}
		case "MyDesignersDel":
			myAdvisors.getOrDefault(userid, new LinkedHashSet<>()).remove(s(p, "targetid"));
			return res;
		case "DesignerServices": {
			JsonObject a = advisors.get(s(p, "designerid"));
			if (a == null) {
				return fail("No such stylist");
			}
			JsonArray list = new JsonArray();
			for (Map.Entry<String, JsonElement> price : a.getAsJsonObject("prices").entrySet()) {
				JsonObject info = serviceInfo(services.get(price.getKey()));
				info.add("realprice", price.getValue());
				list.add(info);
			}
			res.add("list", list);
			return res;
		}
		case "DesignerDetail": {
			JsonObject a = advisors.get(s(p, "designerid"));
			if (a == null) {
				return fail("No such stylist");
			}
			List<JsonObject> theirs = commentsOf(s(a, "userid"));
			JsonObject info = new JsonObject();
			info.add("icon", a.get("icon"));
			info.add("description", a.get("description"));
			info.addProperty("commentnum", theirs.size());
			info.addProperty("score", score(s(a, "userid")));
			info.add("comments", page(theirs, "commentid", new JsonObject()));
			info.add("imgs", a.get("imgs"));
			res.add("info", info);
			return res;
		}
		case "DesignerComments":
			res.add("list", page(commentsOf(s(p, "designerid")), "commentid", p));
			return res;
		case "OnlineDesigners": {
			List<JsonObject> list = new ArrayList<>();
			for (JsonObject a : advisors.values()) {
				if (online.contains(s(a, "userid"))) {
					JsonObject info = new JsonObject();
					info.add("designerid", a.get("userid"));
					info.add("name", a.get("name"));
					info.add("icon", a.get("icon"));
					info.add("level2", a.get("level2"));
					list.add(info);
				}
			}
			res.add("list", page(list, "designerid", p));
			return res;
		}
		default:
			return null;
		}
	}

	private JsonObject submit(JsonObject p, JsonObject user, JsonObject res) {
		JsonObject goods = services.get(s(p, "goodsid"));
		JsonObject when = obj(p, "appointment");
		String designer = s(p, "designerid");
		String orderid = s(p, "orderid");
		JsonObject order = orderid == null || orderid.isEmpty() ? null : orders.get(orderid);
		if (user == null || goods == null) {
			return fail("No such service");
		} else if (when == null || designer == null || !advisors.containsKey(designer) || obj(p, "address") == null) {
			return fail("Choose a time, an address and a stylist");
		} else if (order == null && orderid != null && !orderid.isEmpty()
				|| order != null && (!s(order, "userid").equals(s(user, "userid")) || i(order, "status") != 0)) {
			return fail("This order can no longer be changed");
		} else if (!goods.has("begindate") && busy(designer, i(when, "date"), s(when, "time"), orderid)) {
			return fail("This time is taken");
		}
		double[] price = price(p, order);
		if (price == null) {
			return fail("This coupon cannot be used");
		}
		if (order == null) {
			order = new JsonObject();
			order.addProperty("orderid", "O" + now("yyyyMMddHHmmss") + ++seq);
			order.addProperty("userid", s(user, "userid"));
			order.addProperty("adddate", now("yyyyMMddHHmmss"));
			orders.put(s(order, "orderid"), order);
		}
		JsonObject coupon = coupon(s(user, "userid"), s(order, "couponid"));
		if (coupon != null) {
			coupon.addProperty("status", 1);
		}
		coupon = coupon(s(user, "userid"), s(p, "couponid"));
		if (coupon != null) {
			coupon.addProperty("status", 0);
		}
		for (String key : new String[] { "goodsid", "designerid", "couponid", "flag", "appointment", "address",
				"paytype" }) {
			order.add(key, p.get(key));
		}
		order.add("couponname", coupon == null ? null : coupon.get("name"));
		order.addProperty("money", price[0]);
		order.addProperty("discount", price[1]);
		// A free order needs no payment, so it goes straight to service.
		order.addProperty("status", price[0] < 0.009 ? 2 : 0);
		myAdvisors.computeIfAbsent(s(user, "userid"), k -> new LinkedHashSet<>()).add(designer);
		res.add("orderid", order.get("orderid"));
		return res;
	}

	private JsonObject changeOrder(String action, JsonObject p, JsonObject order, JsonObject user, JsonObject res) {
		int status = i(order, "status");
		if (action.equals("GetPayInfoZFB") || action.equals("GetPayInfoWX")) {
			if (status != 0) {
				return fail("This order needs no payment");
			}
			String title = s(services.get(s(order, "goodsid")), "title");
			if (action.equals("GetPayInfoZFB")) {
				// The string holds only the order number, subject and fee, while an order string
				// for Alipay's mobile payment also carries fields such as the partner, the service
				// and the sign with its sign type.
				res.addProperty("info", "out_trade_no=\"" + s(order, "orderid") + "\"&subject=\"" + title
						+ "\"&total_fee=\"" + String.format(Locale.US, "%.2f", order.get("money").getAsDouble()) + "\"");
			} else {
				// WeChat Pay's own PayReq needs an app id, partner id, prepay id, nonce,
				// timestamp, package and sign, and none of these is sent here.
				JsonObject info = new JsonObject();
				info.add("orderid", order.get("orderid"));
				info.addProperty("title", title);
				info.add("money", order.get("money"));
				res.add("info", info);
			}
			return res;
		} else if (action.equals("OrderRefund")) {
			if ((status != 2 && status != 3) || order.get("money").getAsDouble() < 0.01) {
				return fail("This order cannot be refunded");
			}
			order.addProperty("status", -1);
		} else if (action.equals("WriteComment")) {
			if (status != 4) {
				return fail("This order cannot be reviewed yet");
			}
			JsonObject comment = new JsonObject();
			comment.addProperty("commentid", "m" + ++seq);
			comment.add("designerid", order.get("designerid"));
			comment.add("content", p.get("content"));
			comment.addProperty("adddate", now("yyyyMMddHHmmss"));
			comment.addProperty("score", Math.round(p.get("score").getAsFloat()));
			comment.add("imgs", new JsonArray());
			JsonObject author = new JsonObject();
			author.add("icon", user.get("icon"));
			author.add("nickname", user.get("nickname"));
			comment.add("user", author);
			JsonObject goods = new JsonObject();
			goods.add("title", services.get(s(order, "goodsid")).get("title"));
			comment.add("goods", goods);
			comments.add(0, comment);
			order.addProperty("status", 999);
			res.add("commentid", comment.get("commentid"));
		} else if (i(p, "flag") == 0) {
			if (status != 0 && !(order.get("money").getAsDouble() < 0.01 && (status == 2 || status == 3))) {
				return fail("This order cannot be cancelled");
			}
			JsonObject coupon = coupon(s(order, "userid"), s(order, "couponid"));
			if (coupon != null) {
				coupon.addProperty("status", 1);
			}
			order.addProperty("status", -998);
		} else if (i(p, "flag") == 1) {
			if (status != 999 && status != -998 && status != -999) {
				return fail("Only finished or cancelled orders can be deleted");
			}
			order.addProperty("deleted", true);
		} else if (i(p, "flag") == 2) {
			if (status != 3) {
				return fail("The service is not done yet");
			}
			order.addProperty("status", 4);
		} else {
			return fail("Unknown change");
		}
		return res;
	}

	/** The advisors who offer a service, do the visit kind asked (flag 1 salon, 0 home, -1 any), and are free then. */
	private List<JsonObject> stylists(String goodsid, int flag, int date, String time) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject a : advisors.values()) {
			if (a.getAsJsonObject("prices").has(goodsid)
					&& (flag == -1 || a.get(flag == 1 ? "isstore" : "isvisit").getAsBoolean())
					&& (time == null || !busy(s(a, "userid"), date, time, null))) {
				list.add(a);
			}
		}
		return list;
	}

	private boolean busy(String designer, int date, String time, String except) {
		for (JsonObject order : orders.values()) {
			JsonObject when = order.getAsJsonObject("appointment");
			if (designer.equals(s(order, "designerid")) && i(when, "date") == date && time.equals(s(when, "time"))
					&& !s(order, "orderid").equals(except)
					&& Arrays.stream(ACTIVE).anyMatch(status -> status == i(order, "status"))) {
				return true;
			}
		}
		return false;
	}

	/** {money, discount} for the service, stylist and coupon asked; null when the coupon can't be used. */
	private double[] price(JsonObject p, JsonObject order) {
		JsonObject goods = services.get(s(p, "goodsid"));
		JsonObject a = advisors.get(s(p, "designerid"));
		if (goods == null) {
			return new double[] { 0, 0 };
		}
		double price = a != null && a.getAsJsonObject("prices").has(s(p, "goodsid"))
				? a.getAsJsonObject("prices").get(s(p, "goodsid")).getAsDouble()
				: goods.get("realprice").getAsDouble();
		String couponid = s(p, "couponid");
		if (couponid == null || couponid.isEmpty()) {
			return new double[] { price, 0 };
		}
		JsonObject coupon = coupon(s(p, "userid"), couponid);
		boolean held = order != null && couponid.equals(s(order, "couponid"));
		if (coupon == null || couponStatus(coupon) != 1 && !held) {
			return null;
		}
		double discount = coupon.get("discount").getAsDouble();
		double money = Math.max(0, i(coupon, "type") == 1 ? price * discount : price - discount);
		money = Math.round(money * 100) / 100.0;
		return new double[] { money, price - money };
	}

	private JsonObject coupon(String userid, String id) {
		for (JsonObject coupon : list(coupons, userid)) {
			if (s(coupon, "id").equals(id)) {
				return coupon;
			}
		}
		return null;
	}

	/** 1 usable, 0 used, -1 expired. */
	private int couponStatus(JsonObject coupon) {
		if (i(coupon, "status") == 1 && s(coupon, "enddate").compareTo(now("yyyyMMdd")) < 0) {
			return -1;
		}
		return i(coupon, "status");
	}

	private static String label(int status) {
		switch (status) {
		case 0:
			return "Pay now";
		case 2:
			return "In service";
		case 3:
			return "Confirm done";
		case 4:
			return "Review";
		case 999:
			return "Finished";
		case -998:
			return "Cancelled";
		case -1:
			return "Refunding";
		default:
			return "Closed";
		}
	}

	private JsonObject userInfo(JsonObject user) {
		JsonObject info = user.deepCopy();
		info.remove("subid");
		info.addProperty("addressnum", list(addresses, s(user, "userid")).size());
		return info;
	}

	private JsonObject serviceInfo(JsonObject goods) {
		JsonObject info = goods.deepCopy();
		info.remove("description");
		info.addProperty("url", base + "page/goods/" + s(goods, "goodsid"));
		return info;
	}

	private JsonArray serviceList(JsonArray ids) {
		JsonArray list = new JsonArray();
		ids.forEach(id -> list.add(serviceInfo(services.get(id.getAsString()))));
		return list;
	}

	private JsonObject showInfo(JsonObject show, String userid) {
		JsonObject info = show.deepCopy();
		Set<String> likers = likes.getOrDefault(s(show, "id"), new LinkedHashSet<>());
		info.addProperty("likes", i(show, "likes") + likers.size());
		info.addProperty("liked", likers.contains(userid) ? 1 : 0);
		info.addProperty("goodsurl", base + "page/goods/" + s(show, "goodsid"));
		info.addProperty("buildurl", base + "page/show/" + s(show, "id"));
		info.addProperty("shareurl", base + "page/show/" + s(show, "id"));
		JsonObject author = new JsonObject();
		author.add("nickname", advisors.get(s(show, "designerid")).get("name"));
		author.add("icon", advisors.get(s(show, "designerid")).get("icon"));
		info.add("user", author);
		return info;
	}

	private JsonObject advisorInfo(JsonObject a, String userid) {
		JsonObject info = new JsonObject();
		for (String key : new String[] { "userid", "name", "icon", "phone", "address", "isstore", "isvisit" }) {
			info.add(key, a.get(key));
		}
		info.addProperty("newmessages", list(offline, userid).stream()
				.filter(m -> s(a, "userid").equals(s(m, "from"))).count());
		return info;
	}

	private List<JsonObject> commentsOf(String designerid) {
		List<JsonObject> list = new ArrayList<>();
		comments.stream().filter(c -> s(c, "designerid").equals(designerid)).forEach(list::add);
		return list;
	}

	private double score(String designerid) {
		return commentsOf(designerid).stream().mapToInt(c -> i(c, "score")).average().orElse(5);
	}

	/** The items after the one whose key is preid (all from the start without preid), pagesize of them. */
	private static JsonArray page(List<JsonObject> all, String key, JsonObject p) {
		String preid = s(p, "preid");
		int size = i(p, "pagesize") > 0 ? i(p, "pagesize") : 10;
		int from = preid == null || preid.isEmpty() ? 0 : all.size();
		for (int k = 0; k < all.size(); k++) {
			if (s(all.get(k), key).equals(preid)) {
				from = k + 1;
			}
		}
		JsonArray page = new JsonArray();
		all.subList(from, Math.min(all.size(), from + size)).forEach(page::add);
		return page;
	}

	private String store(byte[] data, String fileName, String fileType) {
		String name = ++seq + "-" + fileName.replaceAll("[^A-Za-z0-9.]", "_");
		files.put(name, data);
		fileTypes.put(name, fileType);
		return base + "files/" + name;
	}

	/**
	 * Uploads as they came; qr-ORDERID.png is drawn as the order's QR code (its number), any other
	 * .png name as a plain placeholder of one colour.
	 */
	private void serveFile(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring("/files/".length());
		byte[] data;
		String type;
		JsonObject order;
		synchronized (this) {
			data = files.get(name);
			type = fileTypes.get(name);
			order = orders.get(match(name, "^qr-(.+)\\.png$"));
		}
		if (data == null && name.endsWith(".png")) {
			BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
			int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.35f, 0.9f);
			BitMatrix code;
			try {
				code = order == null ? null
						: new QRCodeWriter().encode(s(order, "orderid"), BarcodeFormat.QR_CODE, 240, 240);
			} catch (WriterException e) {
				throw new IOException(e);
			}
			for (int y = 0; y < 240; y++) {
				for (int x = 0; x < 240; x++) {
					image.setRGB(x, y, code == null ? rgb : code.get(x, y) ? 0 : 0xffffff);
				}
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			data = png.toByteArray();
			type = "image/png";
		}
		if (data == null) {
			send(exchange, 404, "text/plain", new byte[0]);
		} else {
			send(exchange, 200, type, data);
		}
	}

	/** The web page of a service or a show (page/goods/ID, page/show/ID). */
	private void servePage(HttpExchange exchange) throws IOException {
		exchange.getRequestBody().readAllBytes();
		String[] parts = exchange.getRequestURI().getPath().split("/");
		JsonObject item;
		synchronized (this) {
			item = parts.length == 4 ? (parts[2].equals("goods") ? services : shows).get(parts[3]) : null;
		}
		if (item == null) {
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		String html = "<html><head><meta charset=\"utf-8\"><title>" + s(item, "title") + "</title></head><body><h1>"
				+ s(item, "title") + "</h1><p>" + s(item, "description") + "</p></body></html>";
		send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(data);
		}
	}

	/** Every string URL-decoded, as the app URL-encodes what it sends. */
	public static JsonElement decode(JsonElement e) {
		if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
				entry.setValue(decode(entry.getValue()));
			}
		} else if (e.isJsonArray()) {
			JsonArray array = e.getAsJsonArray();
			for (int k = 0; k < array.size(); k++) {
				array.set(k, decode(array.get(k)));
			}
		} else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
			return new JsonPrimitive(URLDecoder.decode(e.getAsString(), StandardCharsets.UTF_8));
		}
		return e;
	}

	/** Every string URL-encoded, as the app URL-decodes what it gets (all but an order's Base64 warning). */
	static JsonElement encode(JsonElement e) {
		if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
				if (!entry.getKey().equals("warning")) {
					entry.setValue(encode(entry.getValue()));
				}
			}
		} else if (e.isJsonArray()) {
			JsonArray array = e.getAsJsonArray();
			for (int k = 0; k < array.size(); k++) {
				array.set(k, encode(array.get(k)));
			}
		} else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
			return new JsonPrimitive(URLEncoder.encode(e.getAsString(), StandardCharsets.UTF_8));
		}
		return e;
	}

	public static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String match(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		return m.find() ? m.group(1) : null;
	}

	private static String now(String pattern) {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
	}

	private static <T> List<T> list(Map<String, List<T>> map, String userid) {
		return map.computeIfAbsent(String.valueOf(userid), k -> new ArrayList<>());
	}

	private static JsonArray copy(List<JsonObject> list) {
		JsonArray copy = new JsonArray();
		list.forEach(o -> copy.add(o.deepCopy()));
		return copy;
	}

	private static JsonArray array(JsonObject o, String key) {
		return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
	}

	static JsonObject obj(JsonObject o, String key) {
		return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : null;
	}

	static String s(JsonObject o, String key) {
		return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
	}

	static int i(JsonObject o, String key) {
		return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
	}

	static JsonObject ok() {
		JsonObject res = new JsonObject();
		res.addProperty("code", 1);
		return res;
	}

	static JsonObject fail(String message) {
		JsonObject res = new JsonObject();
		res.addProperty("code", 0);
		res.addProperty("errmsg", message);
		return res;
	}
}

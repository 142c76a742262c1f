// Stands in for the chat server that chats/SocketConfig reaches through com.magnux.iobahn: a
// WebSocket endpoint taking frames {"name": event, "args": [payload]}. It logs users in (signed
// like SocketConfig signs), relays "send" as "receive_msg" to users who are logged in, keeps messages
// for users who are away and pushes them as "receive_offlinemsg" at their next login until
// "notify_done" acknowledges them, and answers profile requests from the backend's users. It never
// writes a message of its own.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ChatServer extends WebSocketServer {

	static final String APP_SECRET = "YOUR_APP_SECRET";

	private final Backend backend;
	private final Map<String, WebSocket> sessions = new HashMap<>();
	/** The timestamp of the offline batch last pushed to each user, which notify_done acknowledges. */
	private final Map<String, String> pushed = new HashMap<>();
	private final CountDownLatch started = new CountDownLatch(1);
	private Exception failure;

	/** Starts on the host and port of the URL (vogue.chat), beside the backend whose users it knows. */
	public ChatServer(URI url, Backend backend) throws Exception {
		super(new InetSocketAddress(url.getHost(), url.getPort()));
		this.backend = backend;
		setReuseAddr(true);
		start();
		if (!started.await(10, TimeUnit.SECONDS) || failure != null) {
			throw new IllegalStateException("chat stand-in did not start on " + url, failure);
		}
	}

	@Override
	public void onStart() {
		started.countDown();
	}

	@Override
	public void onError(WebSocket conn, Exception ex) {
		if (conn == null) {
			failure = ex;
			started.countDown();
		}
	}

	@Override
	public void onOpen(WebSocket conn, ClientHandshake handshake) {
		emit(conn, "connect_result", Backend.ok(), false);
	}

	@Override
	public void onClose(WebSocket conn, int code, String reason, boolean remote) {
		synchronized (backend) {
			String userid = conn.getAttachment();
			if (userid != null && sessions.get(userid) == conn) {
				sessions.remove(userid);
				backend.online.remove(userid);
			}
		}
	}

	@Override
	public void onMessage(WebSocket conn, String text) {
		JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
		String name = frame.get("name").getAsString();
		JsonArray args = frame.getAsJsonArray("args");
		String payload = args == null || args.size() == 0 ? null
				: args.get(0).isJsonPrimitive() ? args.get(0).getAsString() : args.get(0).toString();
		System.out.println("[chat] " + conn.getAttachment() + " " + name + " " + payload);
		synchronized (backend) {
			if (name.equals("login")) {
				login(conn, payload);
				return;
			}
			String userid = conn.getAttachment();
			JsonObject p = payload == null ? new JsonObject()
					: (JsonObject) Backend.decode(JsonParser.parseString(payload));
			if (userid == null) {
				JsonObject res = Backend.ok();
				res.addProperty("code", -1);
				res.addProperty("msg", "Please log in");
				res.add("mid", p.get("mid"));
				emit(conn, name + "_result", res, true);
			} else if (name.equals("send")) {
				send(conn, userid, p);
			} else if (name.equals("notify_done")) {
				if ("receive_offlinemsg".equals(Backend.s(p, "action"))
						&& Backend.s(p, "value").equals(pushed.get(userid))) {
					backend.offline.remove(userid);
				}
				JsonObject res = new JsonObject();
				res.addProperty("msg", "");
				emit(conn, "notify_done_result", res, false);
			} else if (name.equals("GetUserProfile")) {
				JsonObject res = Backend.ok();
				if (backend.users.containsKey(Backend.s(p, "targetid"))) {
					res.add("user", author(Backend.s(p, "targetid")));
				} else {
					res.addProperty("code", 0);
				}
				emit(conn, "GetUserProfile_result", res, false);
			} else if (name.equals("GetUserProfileList")) {
				JsonObject res = Backend.ok();
				JsonArray list = new JsonArray();
				for (JsonElement id : p.getAsJsonArray("targetid")) {
					if (backend.users.containsKey(id.getAsString())) {
						list.add(author(id.getAsString()));
					}
				}
				res.add("list", list);
				emit(conn, "GetUserProfileList_result", res, false);
			} else if (name.equals("CanAccessUserProfile")) {
				JsonObject res = Backend.ok();
				res.addProperty("can", backend.users.containsKey(Backend.s(p, "targetid")) ? 1 : 0);
				res.add("targetid", p.get("targetid"));
				emit(conn, "CanAccessUserProfile_result", res, false);
			}
		}
	}

	private void login(WebSocket conn, String signed) {
		JsonObject res = Backend.ok();
		int cut = signed == null ? -1 : signed.lastIndexOf(",\"sign\":\"");
		String userid = null;
		if (cut < 0 || !Backend.md5(signed.substring(0, cut) + "}" + APP_SECRET)
				.equalsIgnoreCase(signed.substring(cut + 9, signed.length() - 2))) {
			res.addProperty("code", -1);
			res.addProperty("msg", "Bad sign");
		} else {
			userid = Backend.s((JsonObject) Backend.decode(JsonParser.parseString(signed)), "userid");
			if (!backend.users.containsKey(userid)) {
				res.addProperty("code", 0);
				res.addProperty("msg", "Unknown user");
				userid = null;
			} else {
				res.addProperty("msg", "");
			}
		}
		if (userid == null) {
			emit(conn, "login_result", res, true);
			return;
		}
		WebSocket previous = sessions.put(userid, conn);
		if (previous != null && previous != conn) {
			previous.setAttachment(null);
			JsonObject notice = Backend.ok();
			notice.addProperty("msg", "Logged in elsewhere");
			emit(previous, "notify_disconnect", notice, false);
		}
		conn.setAttachment(userid);
		backend.online.add(userid);
		emit(conn, "login_result", res, true);
		List<JsonObject> waiting = backend.offline.get(userid);
		if (waiting != null && !waiting.isEmpty()) {
			Map<String, JsonObject> bySender = new LinkedHashMap<>();
			// Newest first: the app takes a block's first message as the conversation's latest.
			for (int k = waiting.size() - 1; k >= 0; k--) {
				JsonObject message = waiting.get(k);
				JsonObject block = bySender.computeIfAbsent(Backend.s(message, "from"), from -> {
					JsonObject b = new JsonObject();
					b.add("user", author(from));
					b.add("list", new JsonArray());
					return b;
				});
				JsonObject info = message.deepCopy();
				info.remove("from");
				block.getAsJsonArray("list").add(info);
				block.addProperty("imnewmessages", block.getAsJsonArray("list").size());
			}
			JsonObject batch = new JsonObject();
			long timestamp = System.currentTimeMillis();
			batch.addProperty("timestamp", timestamp);
			batch.add("list", new JsonArray());
			bySender.values().forEach(batch.getAsJsonArray("list")::add);
			pushed.put(userid, String.valueOf(timestamp));
			emit(conn, "receive_offlinemsg", batch, true);
		}
	}

	private void send(WebSocket conn, String userid, JsonObject p) {
		JsonObject res = Backend.ok();
		res.add("mid", p.get("mid"));
		res.addProperty("msg", "");
		String target = Backend.s(p, "targetid");
		if (!backend.users.containsKey(target)) {
			res.addProperty("code", -213);
			res.addProperty("msg", "No such user");
		} else if (sessions.containsKey(target) && sessions.get(target).isOpen()) {
			JsonObject message = new JsonObject();
			message.add("msg", p.get("msg"));
			message.addProperty("time", System.currentTimeMillis());
			message.addProperty("userid", userid);
			message.add("mid", p.get("mid"));
			message.add("type", p.get("type"));
			message.add("subid", backend.users.get(userid).get("subid"));
			message.add("w", p.get("w"));
			message.add("h", p.get("h"));
			emit(sessions.get(target), "receive_msg", message, true);
		} else {
			JsonObject message = new JsonObject();
			message.addProperty("from", userid);
			message.add("mid", p.get("mid"));
			message.add("msg", p.get("msg"));
			message.addProperty("adddate", System.currentTimeMillis());
			message.add("type", p.get("type"));
			message.add("w", p.get("w"));
			message.add("h", p.get("h"));
			backend.offline.computeIfAbsent(target, k -> new ArrayList<>()).add(message);
		}
		emit(conn, "send_result", res, true);
	}

	/** A user as AuthorInfo: userid, nickname, icon, subid. */
	private JsonObject author(String userid) {
		JsonObject user = backend.users.get(userid);
		JsonObject author = new JsonObject();
		for (String key : new String[] { "userid", "nickname", "icon", "subid" }) {
			if (user.has(key)) {
				author.add(key, user.get(key));
			}
		}
		return author;
	}

	/** Sends one event; the strings URL-encoded where the app URL-decodes that event. */
	private static void emit(WebSocket conn, String name, JsonObject payload, boolean encoded) {
		JsonObject frame = new JsonObject();
		frame.addProperty("name", name);
		JsonArray args = new JsonArray();
		args.add(encoded ? Backend.encode(payload.deepCopy()) : payload);
		frame.add("args", args);
		if (conn.isOpen()) {
			conn.send(frame.toString());
		}
	}
}

// Stands in for com.magnux.iobahn.SocketIOConnection: a client over WebSocket (Java-WebSocket) that
// speaks the chat stand-in's frames {"name": event, "args": [payload]} and calls back on the main
// thread. onClose gives 2 when the server could not be reached and 3 when an open connection was
// lost; after disconnect() no callback follows.
package com.magnux.iobahn;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SocketIOConnection implements SocketIO {

	private static final int CLOSE_CANNOT_CONNECT = 2;
	private static final int CLOSE_CONNECTION_LOST = 3;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Gson gson = new Gson();
	private final Map<String, Class<?>> eventTypes = new ConcurrentHashMap<String, Class<?>>();
	private final Map<String, EventHandler> eventHandlers = new ConcurrentHashMap<String, EventHandler>();
	private WebSocketClient client;
	private volatile boolean closedByUser;

	public SocketIOConnection() {
	}

	@Override
	public void connect(String wsUri, final ConnectionHandler handler) {
		// The URI is opened as a bare WebSocket with no Socket.IO handshake and no heartbeat
		// replies, unlike a Socket.IO 0.9 client, so only a server that speaks these plain frames
		// will answer here.
		client = new WebSocketClient(URI.create(wsUri)) {

			private boolean opened;

			@Override
			public void onOpen(ServerHandshake handshake) {
				opened = true;
				mainHandler.post(handler::onOpen);
			}

			@Override
			public void onMessage(String text) {
				deliver(text);
			}

			@Override
			public void onClose(int code, final String reason, boolean remote) {
				if (!closedByUser) {
					final int closeCode = opened ? CLOSE_CONNECTION_LOST : CLOSE_CANNOT_CONNECT;
					mainHandler.post(() -> handler.onClose(closeCode, reason));
				}
			}

			@Override
			public void onError(Exception e) {
				// onClose follows every error.
			}
		};
		client.connect();
	}

	private void deliver(String text) {
		JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
		String name = frame.get("name").getAsString();
		final EventHandler handler = eventHandlers.get(name);
		JsonArray args = frame.getAsJsonArray("args");
		if (handler == null || args == null || args.size() == 0) {
			return;
		}
		JsonElement payload = args.get(0);
		if (payload.isJsonPrimitive()) {
			payload = JsonParser.parseString(payload.getAsString());
		}
		final Object event = gson.fromJson(payload, eventTypes.get(name));
		mainHandler.post(() -> handler.onEvent(event));
	}

	@Override
	public void on(String name, Class<?> eventType, EventHandler handler) {
		eventTypes.put(name, eventType);
		eventHandlers.put(name, handler);
	}

	@Override
	public void emit(String name, Object event) {
		JsonObject frame = new JsonObject();
		frame.addProperty("name", name);
		JsonArray args = new JsonArray();
		if (event instanceof String) {
			args.add((String) event);
		} else if (event != null) {
			args.add(gson.toJsonTree(event));
		}
		frame.add("args", args);
		client.send(frame.toString());
	}

	@Override
	public void disconnect() {
		closedByUser = true;
		client.close();
	}
}

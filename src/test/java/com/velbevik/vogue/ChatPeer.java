package com.velbevik.vogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.Backend;

/**
 * Another chat user (a stylist, customer service) on its own connection to the chat stand-in, for
 * tests: {@code ChatPeer.login("a1")}, then {@link #send} and {@link #next}. Call {@link #close}.
 */
public class ChatPeer {

    private final BlockingQueue<JsonObject> frames = new LinkedBlockingQueue<>();
    private final WebSocketClient client;

    private ChatPeer() throws InterruptedException {
        client = new WebSocketClient(URI.create(System.getProperty("vogue.chat"))) {
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String text) {
                frames.add(JsonParser.parseString(text).getAsJsonObject());
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        client.connectBlocking(10, TimeUnit.SECONDS);
    }

    /** Connects and logs in as the user, signed as the app signs its login. */
    public static ChatPeer login(String userid) throws InterruptedException {
        ChatPeer peer = new ChatPeer();
        JsonObject param = new JsonObject();
        param.addProperty("userid", userid);
        param.addProperty("appkey", "YOUR_APP_KEY");
        String json = param.toString();
        peer.emit("login", json.substring(0, json.length() - 1) + ",\"sign\":\""
                + Backend.md5(json + "YOUR_APP_SECRET") + "\"}");
        assertEquals(1, peer.next("login_result").get("code").getAsInt());
        return peer;
    }

    /** Sends a text message (type 0); the server answers with send_result. */
    public void send(String targetid, String text) {
        send(targetid, text, 0);
    }

    /** Sends a message of the type (1 picture, 2 voice, 3 invitation: its URL or text). */
    public void send(String targetid, String text, int type) {
        JsonObject param = new JsonObject();
        param.addProperty("targetid", targetid);
        param.addProperty("msg", URLEncoder.encode(text, StandardCharsets.UTF_8));
        param.addProperty("mid", UUID.randomUUID().toString());
        param.addProperty("type", type);
        emit("send", param.toString());
    }

    /** The next event of this name (others are skipped), its strings URL-decoded; 20 s at most. */
    public JsonObject next(String name) throws InterruptedException {
        for (JsonObject frame; (frame = frames.poll(20, TimeUnit.SECONDS)) != null; ) {
            if (frame.get("name").getAsString().equals(name)) {
                return (JsonObject) Backend.decode(frame.getAsJsonArray("args").get(0));
            }
        }
        assertNotNull("no " + name, null);
        return null;
    }

    public void close() throws InterruptedException {
        client.closeBlocking();
    }

    private void emit(String name, String payload) {
        JsonObject frame = new JsonObject();
        frame.addProperty("name", name);
        JsonArray args = new JsonArray();
        args.add(payload);
        frame.add("args", args);
        client.send(frame.toString());
    }
}

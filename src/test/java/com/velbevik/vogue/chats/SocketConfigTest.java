/*
 * Drives the SocketConfig singleton directly, with no screen, between the app's user and a
 * ChatPeer logged in as "a1". setUp registers the content provider that messages are stored
 * through, saves the user in UserConfig, hands SocketConfig the application context and installs a
 * listener that records callbacks as strings in events. Tests then connect and poll events with
 * StandIns.await. tearDown disconnects, so no connection outlasts a test.
 */
package com.velbevik.vogue.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.google.gson.JsonObject;
import com.velbevik.vogue.ChatPeer;
import com.velbevik.vogue.Host;
import com.velbevik.vogue.StandIns;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.data.AuthorInfo;
import com.velbevik.vogue.data.ChatMsgInfo;
import com.velbevik.vogue.data.UserInfo;
import com.velbevik.vogue.database.ChatDataHelper;
import com.velbevik.vogue.database.VogueDataProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app's user chatting through the real SocketConfig with another user of the chat stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SocketConfigTest {

    @Rule
    public StandIns servers = new StandIns();

    /**
     * Callbacks may run off the test thread while the test polls, so a copy-on-write list is used.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private SocketConfig config;
    private String me;

    @Before
    public void setUp() {
        Host.device();
        Application app = RuntimeEnvironment.getApplication();
        // Registers VogueDataProvider under this authority so content-resolver queries reach it.
        Robolectric.setupContentProvider(VogueDataProvider.class, "com.velbevik.provider.vogue");
        me = servers.backend.userFor("13800138000");
        UserInfo user = new UserInfo();
        user.setUserid(me);
        UserConfig.getInstance().init(app);
        UserConfig.getInstance().saveUserInfo(user);
        config = SocketConfig.getInstance();
        // Context and listener are set here, before any test calls connect.
        config.setContext(app);
        config.setSocketCallBackListener(new SocketConfig.SocketCallBckListener() {
            public void onAccessChecked(String targetId) { events.add("access " + targetId); }
            // onConnectStateChanged is logged as "offline saved"; the offline test waits for it
            // before querying stored messages.
            public void onConnectStateChanged(boolean isConnected) { events.add("offline saved"); }
            public void onConnectFailed() { events.add("failed"); }
            public void onLoggedIn() { }
            public void onSessionReset() { }
            // onConnected, not onLoggedIn, records "logged in".
            public void onConnected() { events.add("logged in"); }
            public void onAuthorReceived(AuthorInfo result) { }
            public void onMessageReceived(ChatMsgInfo message, String func, boolean stored) { }
            public void onMessageSent(String mid) { events.add("sent " + mid); }
            public void onMessageSendFailed(String mid) { events.add("not sent " + mid); }
        });
    }

    @After
    public void tearDown() {
        config.disconnect();
    }

    @Test
    public void aTextTheUserSendsReachesTheOtherUser() throws Exception {
        ChatPeer stylist = ChatPeer.login("a1");
        config.connect();
        // The message is only sent once the connection reports in.
        StandIns.await(() -> events.contains("logged in"));

        ChatMsgInfo message = new ChatMsgInfo();
        message.setMsgid("m1");
        message.setUserId(me);
        message.setTargetId("a1");
        message.setMsg("Hello & see you at 10:00");
        message.setTimestamp(System.currentTimeMillis());
        // Send state 100 is set before handing the message to sendMessage.
        message.setSendState(100);
        config.sendMessage("a1", message);

        // The peer must receive the text unchanged, "&" and ":" included, with userid set to the
        // sender.
        JsonObject received = stylist.next("receive_msg");
        assertEquals("Hello & see you at 10:00", received.get("msg").getAsString());
        assertEquals(me, received.get("userid").getAsString());
        // onMessageSent reports the message's own id, m1.
        StandIns.await(() -> events.contains("sent m1"));
        stylist.close();
    }

    @Test
    public void aTextSentWhileTheUserIsAwayArrivesAtItsNextLogin() throws Exception {
        ChatPeer stylist = ChatPeer.login("a1");
        // The peer sends while the app is not connected; send_result code 1 is asserted before the
        // peer closes.
        stylist.send(me, "Your order is confirmed");
        assertEquals(1, stylist.next("send_result").get("code").getAsInt());
        stylist.close();

        config.connect();
        // Stored rows are queried only after the connect-state callback has fired.
        StandIns.await(() -> events.contains("offline saved"));

        // Reads the stored conversation between me and "a1" with arguments 0 and 10; its first row
        // must be the text sent while the user was away.
        try (Cursor stored = ChatDataHelper.queryChatMessagesBefore(
                RuntimeEnvironment.getApplication().getContentResolver(), me, "a1", 0, 10)) {
            assertTrue(stored.moveToFirst());
            assertEquals("Your order is confirmed", stored.getString(stored.getColumnIndex("content")));
        }
    }
}

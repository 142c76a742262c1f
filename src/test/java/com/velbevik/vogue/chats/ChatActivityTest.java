/*
 * Exercises ChatActivity against the chat server, with ChatPeer acting as the other side on its
 * own connection. Each test logs the user in through Chats in setUp and out in tearDown. Peers log
 * in, send messages, wait for events such as receive_msg, and are closed at the end. The tests
 * cover an emoji text and its reply, the 140-character limit, stored messages paged ten at a time,
 * messages kept for a peer who is away, a failed send resent after the server returns, the
 * customer-service chat and its dial button, and answers to invitations. Replies arrive on other
 * threads, so most checks poll with Chats.await.
 */
package com.velbevik.vogue.chats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velbevik.vogue.ChatPeer;
import com.velbevik.vogue.R;
import com.velbevik.vogue.StandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

import standin.ChatServer;

/** Chatting with a stylist through ChatActivity and the chat stand-in, the stylist on another connection. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Rule
    public StandIns servers = new StandIns();

    /**
     * The logged-in user's id, which is also the sender id on what the peers receive.
     */
    private String me;

    @Before
    public void setUp() {
        me = Chats.logIn(servers);
    }

    @After
    public void tearDown() throws InterruptedException {
        Chats.logOut();
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.chat_content)).getText().toString();
    }

    @Test
    public void aTextWithEmojiReachesTheStylistAndHerAnswerShows() throws Exception {
        ChatPeer stylist = ChatPeer.login("a1");
        ChatActivity chat = Chats.chat("a1", "Lina");
        assertEquals("Lina", ((TextView) chat.findViewById(R.id.title_name)).getText().toString());

        chat.editText.setText("Hi ");
        // Placing the cursor after "Hi " puts the emoji at the end, so the peer receives "Hi "
        // followed by the first entry of the emoji grid.
        chat.editText.setSelection(3);
        chat.emojiButton.performClick();
        // The emoji grid is built after the button click, so the test waits until find can return
        // it.
        Chats.await(() -> Chats.find(chat.emotionLayout, GridView.class) != null);
        GridView emoji = Chats.find(chat.emotionLayout, GridView.class);
        emoji.performItemClick(null, 0, 0);
        // sendButton appears once the text box holds text.
        assertEquals(View.VISIBLE, chat.sendButton.getVisibility());
        chat.sendButton.performClick();

        JsonObject got = stylist.next("receive_msg");
        assertEquals("Hi \uD83C\uDF1B", got.get("msg").getAsString());
        assertEquals(me, got.get("userid").getAsString());
        // The wait puts the peer's answer after the sent text, so the answer lands at index 1.
        Chats.await(() -> chat.messages.get(0).getSendState() == 101);

        stylist.send(me, "Hello! How can I help?");
        Chats.await(() -> chat.messages.size() == 2);
        assertEquals("Hello! How can I help?", text(Chats.row(chat, 1)));

        // At most 140 characters
        chat.editText.setText(new String(new char[150]).replace('\0', 'a'));
        assertEquals(140, chat.editText.getText().length());
        assertEquals(chat.getString(R.string.str_exceed_max_num), ShadowToast.getTextOfLatestToast());
        stylist.close();
    }

    @Test
    public void messagesKeptWhileTheUserWasAwayShowTenAtATime() throws Exception {
        ChatPeer stylist = ChatPeer.login("a1");
        for (int i = 1; i <= 12; i++) {
            stylist.send(me, "Note " + i);
            // Each send waits for its send_result, so the twelve notes are stored in order. The 2
            // ms sleep keeps consecutive notes from sharing a millisecond.
            stylist.next("send_result");
            Thread.sleep(2);
        }
        stylist.close();
        ChatActivity chat = Chats.chat("a1", "Lina");
        // Only the newest ten load first, notes 3 to 12, with the oldest at the top.
        Chats.await(() -> chat.messages.size() == 10);
        assertEquals("Note 3", text(Chats.row(chat, 0)));
        assertEquals("Note 12", text(Chats.row(chat, 9)));

        // Pulling the list down from its first row loads the older ones
        ListView list = (ListView) chat.listView.getRefreshableView();
        // A pull-down only loads from the first row, so the list is moved to position 0 before the
        // drag.
        list.setSelection(0);
        Chats.await(() -> list.getFirstVisiblePosition() == 0);
        Chats.drag(chat.listView, 100, 500);
        // The older page adds the remaining two notes, so note 1 becomes row 0.
        Chats.await(() -> chat.messages.size() == 12);
        assertEquals("Note 1", text(Chats.row(chat, 0)));
    }

    @Test
    public void aTextToAnAwayStylistIsKeptAndReachesHerAtLogin() throws Exception {
        // No peer is logged in as a2 at this point, so the server can only keep the message.
        ChatActivity chat = Chats.chat("a2", "Mei");
        Chats.send(chat, "Can we meet on Friday?");
        Chats.await(() -> chat.messages.get(0).getSendState() == 101);

        ChatPeer stylist = ChatPeer.login("a2");
        // The kept message arrives at login as receive_offlinemsg. It holds a list of senders,
        // each with a user object and its own list of messages.
        JsonObject kept = stylist.next("receive_offlinemsg").getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(me, kept.getAsJsonObject("user").get("userid").getAsString());
        assertEquals("Can we meet on Friday?",
                kept.getAsJsonArray("list").get(0).getAsJsonObject().get("msg").getAsString());
        stylist.close();
    }

    @Test
    public void aFailedTextIsMarkedAndResentFromItsDialog() throws Exception {
        ActivityController<ChatActivity> controller = Chats.open("a1", "Lina");
        ChatActivity chat = controller.get();
        servers.chat.stop(1000);
        Chats.await(() -> chat.networkTipAnimation.isShowing());

        Chats.send(chat, "Are you there?");
        // State 102 goes with the row's visible send_fail mark.
        Chats.await(() -> chat.messages.get(0).getSendState() == 102);
        assertEquals(View.VISIBLE, Chats.row(chat, 0).findViewById(R.id.send_fail).getVisibility());
        // the failed send tries to connect again, in vain
        Chats.await(() -> SocketConfig.getInstance().connectState == 0);

        // The chat is back when the user returns to the screen
        servers.chat = new ChatServer(URI.create(System.getProperty("vogue.chat")), servers.backend);
        ChatPeer stylist = ChatPeer.login("a1");
        controller.pause().resume();
        Chats.await(() -> SocketConfig.getInstance().loggedIn && !chat.networkTipAnimation.isShowing());

        // Tapping the fail mark asks before resending, and btn_right confirms the resend.
        Chats.row(chat, 0).findViewById(R.id.send_fail).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        Chats.await(() -> chat.messages.get(0).getSendState() == 101);
        assertEquals("Are you there?", stylist.next("receive_msg").get("msg").getAsString());
        stylist.close();
    }

    @Test
    public void customerServiceAnswersAndItsNumberCanBeDialled() throws Exception {
        // This peer receives what the user sends in a chat opened with no target, whose title
        // reads Customer service.
        ChatPeer service = ChatPeer.login("000000");
        ChatActivity chat = Chats.chat(null, null);
        assertEquals("Customer service", ((TextView) chat.findViewById(R.id.title_name)).getText().toString());

        Chats.send(chat, "Where is my order?");
        assertEquals("Where is my order?", service.next("receive_msg").get("msg").getAsString());
        service.send(me, "It is on its way");
        Chats.await(() -> chat.messages.size() == 2);
        assertEquals("It is on its way", text(Chats.row(chat, 1)));

        // In this chat the title bar's function_image is shown and starts a dial intent for the
        // service number.
        View call = chat.findViewById(R.id.function_image);
        assertEquals(View.VISIBLE, call.getVisibility());
        call.performClick();
        Intent dial = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        service.close();
    }

    @Test
    public void theAnswersToInvitationsReachTheStylist() throws Exception {
        ChatPeer stylist = ChatPeer.login("a1");
        ChatActivity chat = Chats.chat("a1", "Lina");
        // Two type-3 messages with body "0" arrive as two rows, each with agree and refuse
        // buttons.
        stylist.send(me, "0", 3);
        stylist.send(me, "0", 3);
        Chats.await(() -> chat.messages.size() == 2);
        View invitation = Chats.row(chat, 0);
        assertEquals(View.VISIBLE, invitation.findViewById(R.id.agree_btn).getVisibility());

        invitation.findViewById(R.id.agree_btn).performClick();
        JsonObject answer = stylist.next("receive_msg");
        // An answer goes back as type 4, with "1" for agree and "-1" for refuse. Its mid carries
        // the id of the message being answered.
        assertEquals(4, answer.get("type").getAsInt());
        assertEquals("1", answer.get("msg").getAsString());
        assertEquals(chat.messages.get(0).getMsgid(), answer.get("mid").getAsString());
        assertEquals(chat.getString(R.string.str_answer_agree),
                ((TextView) Chats.row(chat, 0).findViewById(R.id.answer_result)).getText().toString());

        Chats.row(chat, 1).findViewById(R.id.refuse_btn).performClick();
        answer = stylist.next("receive_msg");
        assertEquals("-1", answer.get("msg").getAsString());
        assertEquals(chat.messages.get(1).getMsgid(), answer.get("mid").getAsString());
        stylist.close();
    }
}

/*
 * Tests ChatListActivity's two tabs. The advisor tab lists the stylists logged in to the chat
 * server, and the chat tab lists the conversations stored on the phone. Each test logs in through
 * Chats in setUp and out in tearDown, with ChatPeer acting as the stylists. The checks cover
 * starting a chat from a row button and from a row tap, switching tabs, and a pull that ends at
 * once without a network. A conversation row must show its unread count and last message, open its
 * chat, and be deleted by a left swipe that also empties the stored list for the user.
 */
package com.velbevik.vogue.chats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velbevik.vogue.ChatPeer;
import com.velbevik.vogue.R;
import com.velbevik.vogue.StandIns;
import com.velbevik.vogue.database.ChatDataHelper;
import com.velbevik.vogue.fragments.ChatAdvisorListFragment;
import com.velbevik.vogue.fragments.ChatListFragment;
import com.velbevik.vogue.pulltorefresh.PullToRefreshListView;
import com.velbevik.vogue.widgets.SlideListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat hub: the stylists online now, and the user's conversations kept on the phone. */
@RunWith(RobolectricTestRunner.class)
public class ChatListActivityTest {

    @Rule
    public StandIns servers = new StandIns();

    private String me;

    @Before
    public void setUp() {
        me = Chats.logIn(servers);
    }

    @After
    public void tearDown() throws InterruptedException {
        Chats.logOut();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theStylistsOnlineAreListedAndOneIsConsulted() throws Exception {
        ChatPeer lina = ChatPeer.login("a1");
        ChatListActivity hub = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        ChatAdvisorListFragment tab = (ChatAdvisorListFragment) hub.getSupportFragmentManager()
                .findFragmentById(R.id.advisor_fragment);
        // With no tab index in the intent, the advisor tab is selected.
        assertTrue(hub.findViewById(R.id.advisor).isSelected());
        ListView list = Chats.find(tab.getView(), ListView.class);
        // The count includes header views, so a single stylist means the count minus the headers
        // equals 1.
        Chats.await(() -> list.getCount() - list.getHeaderViewsCount() == 1);
        // The row is built straight from the adapter at the first position past the headers, so
        // its views exist without laying out the list.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Lina", text(row, R.id.author_name));
        assertEquals("Senior stylist", text(row, R.id.level));

        row.findViewById(R.id.consult).performClick();
        Intent chat = shadowOf(hub).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("a1", chat.getStringExtra("extra_target_id"));
        assertEquals("Lina", chat.getStringExtra("extra_target_name"));
        // The consult click also marks the tab as having started a chat.
        assertTrue(tab.isChatStarted());
        // a tap on the row opens the same chat
        list.performItemClick(row, list.getHeaderViewsCount(), 0);
        assertEquals("a1", shadowOf(hub).getNextStartedActivity().getStringExtra("extra_target_id"));

        hub.findViewById(R.id.chat).performClick();
        assertTrue(hub.findViewById(R.id.chat).isSelected());
        assertFalse(hub.findViewById(R.id.advisor).isSelected());
        lina.close();
    }

    @Test
    public void aPullWithoutNetworkEndsItsRefresh() throws Exception {
        ChatListActivity hub = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        PullToRefreshListView pull = Chats.find(hub.getSupportFragmentManager()
                .findFragmentById(R.id.advisor_fragment).getView(), PullToRefreshListView.class);
        Chats.await(() -> !pull.isRefreshing());
        // With the active network cleared, the next pull ends its refresh before the drag returns,
        // with no wait needed.
        shadowOf(hub.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Chats.drag(pull, 100, 700);
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void conversationsShowTheirUnreadMessagesOpenAndAreDeletedBySliding() throws Exception {
        ChatPeer mei = ChatPeer.login("a2");
        mei.send(me, "See you at ten");
        // Each send_result is awaited, so both messages are accepted before the peer closes.
        mei.next("send_result");
        mei.send(me, "Bring your photos");
        mei.next("send_result");
        mei.close();

        ChatListActivity hub;
        // as on a phone, the list is drawn before the chat server answers (the stand-in waits on its lock)
        synchronized (servers.backend) {
            hub = Robolectric.buildActivity(ChatListActivity.class,
                    new Intent().putExtra("extra_chat_list_tab_index", 1)).setup().get();
        }
        ChatListFragment tab = (ChatListFragment) hub.getSupportFragmentManager().findFragmentById(R.id.chat_fragment);
        assertTrue(hub.findViewById(R.id.chat).isSelected());
        SlideListView list = Chats.find(tab.getView(), SlideListView.class);
        // it fills with the kept messages, then again when the profiles it then asks for come
        int[] fills = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                fills[0]++;
            }
        });
        // All four conditions are checked again on each poll, so the row is read only after the
        // second fill has set the name Mei and the unread count of 2.
        Chats.await(() -> fills[0] == 2 && list.getChildCount() == 1
                && text(list.getChildAt(0), R.id.author_name).equals("Mei")
                && text(list.getChildAt(0), R.id.new_message_num).equals("2"));
        assertEquals("Bring your photos", text(list.getChildAt(0), R.id.last_content));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent chat = shadowOf(hub).getNextStartedActivity();
        assertEquals("a2", chat.getStringExtra("extra_target_id"));
        assertEquals("Mei", chat.getStringExtra("extra_target_name"));

        // a finger slides the row left and taps the delete button it brings in
        View row = list.getChildAt(0);
        // The touches hit the vertical middle of the row.
        int y = row.getTop() + row.getHeight() / 2;
        // A down at x 300, moves in 20-pixel steps to 140, and an up at 140 make a 160-pixel swipe
        // to the left. The positive scrollX afterwards shows the row slid and revealed
        // chat_delete.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, y, 0));
        for (int x = 280; x >= 140; x -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 140, y, 0));
        assertTrue(row.getScrollX() > 0);
        row.findViewById(R.id.chat_delete).performClick();
        Chats.await(() -> list.getChildCount() == 0);
        // try-with-resources closes the cursor. moveToFirst returning false means no conversation
        // is left stored for this user.
        try (Cursor kept = ChatDataHelper.queryChatListForUser(hub.getContentResolver(), me)) {
            assertFalse(kept.moveToFirst());
        }
    }
}

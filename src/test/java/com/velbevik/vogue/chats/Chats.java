package com.velbevik.vogue.chats;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velbevik.vogue.Host;
import com.velbevik.vogue.StandIns;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.data.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the chat tests share: the user logged in as the app keeps them, a chat opened, its rows. */
final class Chats {

    private Chats() {
    }

    /** Stores the user as a login does and hands the chat its context as VogueApplication does. */
    static String logIn(StandIns servers) {
        Host.device();
        Application app = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setUserid(servers.backend.userFor("13800138000"));
        UserConfig.getInstance().init(app);
        UserConfig.getInstance().saveUserInfo(user);
        SocketConfig.getInstance().setContext(app);
        return user.getUserid();
    }

    /** Runs the main looper, its clock moving with the time that passes, until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The chat opened as the screens open it (no id: customer service), once logged in. */
    static ActivityController<ChatActivity> open(String id, String name) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class);
        if (id != null) {
            intent.putExtra("extra_target_name", name).putExtra("extra_target_id", id)
                    .putExtra("extra_is_from_chat_list", true);
        }
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        await(() -> SocketConfig.getInstance().loggedIn);
        return controller;
    }

    static ChatActivity chat(String id, String name) throws InterruptedException {
        return open(id, name).get();
    }

    /** Types the text and taps send. */
    static void send(ChatActivity chat, String text) {
        chat.editText.setText(text);
        chat.sendButton.performClick();
    }

    /** Message i as its row shows it. */
    static View row(ChatActivity chat, int i) {
        return chat.adapter.getView(i, null, (ListView) chat.listView.getRefreshableView());
    }

    /** A finger on the view from y0 to y1 in ten moves, then lifted. */
    static void drag(View view, float y0, float y1) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 16, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 100, y1, 0));
    }

    /** The first view of the type in the tree. */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Ends the chat connection the test left open. */
    static void logOut() throws InterruptedException {
        SocketConfig.getInstance().disconnect();
        await(() -> SocketConfig.getInstance().connectState == 0);
    }
}

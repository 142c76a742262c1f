/*
 * Runs HomeActivity against the backend of the StandIns rule. A test writes a UserInfo with the
 * backend's user id into UserConfig, builds the activity through its lifecycle, and polls views
 * with await because content, dots and settings arrive from requests. It covers the loaded lists,
 * the coupon and message dots, the remind toggle read back by a second instance, push
 * registration, a tapped notification's link, the update check and like tracking. Tests that read
 * the app's output swap System.out for a buffer and restore it in finally, so later tests print
 * normally.
 */
package com.velbevik.vogue;

import static com.velbevik.vogue.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevik.vogue.data.AddCouponParam;
import com.velbevik.vogue.data.UserInfo;
import com.velbevik.vogue.server.RPCClient;
import com.velbevik.vogue.settings.AboutActivity;
import com.velbevik.vogue.utils.TrackUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/** Home against the backend stand-in: its content and dots, the remind toggle, push, the update check. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Rule
    public StandIns servers = new StandIns();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.device();
    }

    private String logIn() {
        UserInfo user = new UserInfo();
        // Only the id is set on the user. It comes from the backend, so requests made as this user
        // match the backend's records.
        user.setUserid(servers.backend.userFor("13800138000"));
        UserConfig.getInstance().saveUserInfo(user);
        return user.getUserid();
    }

    private static HomeActivity open(Intent intent) {
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    private static int visibility(HomeActivity home, int id) {
        return home.findViewById(id).getVisibility();
    }

    @Test
    public void contentFillsTheListsAndAPullReloadsItWithTheNewCouponDot() throws Exception {
        String userid = logIn();
        HomeActivity home = open(new Intent());
        await(() -> visibility(home, R.id.recommend_layout) == View.VISIBLE);
        // Each list has one child besides its entries: two recommended entries and three hot ones.
        assertEquals(1 + 2, ((ViewGroup) home.findViewById(R.id.recommend_layout)).getChildCount());
        assertEquals(1 + 3, ((ViewGroup) home.findViewById(R.id.hot_layout)).getChildCount());
        assertEquals("From office grey to spring colours", ((TextView) home.findViewById(R.id.show_title)).getText().toString());
        assertEquals(View.GONE, visibility(home, R.id.coupon_new));

        AddCouponParam coupon = new AddCouponParam(app);
        coupon.setUserid(userid);
        coupon.setCouponcode("WELCOME50");
        // The coupon is added without waiting for an answer, and the dot is expected from the
        // reload that the pull below triggers.
        RPCClient.getInstance().addCoupon(coupon, null);
        View scroll = home.findViewById(R.id.scroll_view);
        // A pull down from y 100 to 500 in ten moves of 40 px, 16 ms apart, lifted at 200 ms.
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 10; i++) {
            scroll.dispatchTouchEvent(MotionEvent.obtain(0, i * 16, MotionEvent.ACTION_MOVE, 100, 100 + 40 * i, 0));
        }
        scroll.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 100, 500, 0));
        await(() -> visibility(home, R.id.coupon_new) == View.VISIBLE);
        assertEquals(View.VISIBLE, visibility(home, R.id.new_message));
        // The reload has ended, so the refresh indicator is no longer spinning.
        assertTrue(!home.refreshScrollView.isRefreshing());
    }

    @Test
    public void aStylistsMessageAloneLightsTheNewMessageDot() throws Exception {
        String userid = logIn();
        ChatPeer stylist = ChatPeer.login("a1");
        stylist.send(userid, "Hello");
        // Waiting for send_result before closing makes sure the server has taken the message
        // before home opens.
        stylist.next("send_result");
        stylist.close();
        HomeActivity home = open(new Intent());
        await(() -> visibility(home, R.id.advisor_new) == View.VISIBLE);
        // No coupon is added here, so the message alone turns new_message on.
        assertEquals(View.GONE, visibility(home, R.id.coupon_new));
        assertEquals(View.VISIBLE, visibility(home, R.id.new_message));
    }

    @Test
    public void remindFlagLabelsTheMenuAndTheToggleFlipsIt() throws Exception {
        logIn();
        HomeActivity home = open(new Intent());
        TextView label = (TextView) home.findViewById(R.id.tv_remind_setting);
        await(() -> visibility(home, R.id.recommend_layout) == View.VISIBLE);
        home.findViewById(R.id.remind_setting).performClick();
        await(() -> home.getString(R.string.str_open_msg_remind).equals(label.getText().toString()));
        // One toggle turns reminders off: the toast says so, and the label now offers to open
        // them.
        assertEquals(home.getString(R.string.str_toast_close_remind), ShadowToast.getTextOfLatestToast());

        // A fresh HomeActivity shows the same label, so the flag is read back rather than kept by
        // the first instance.
        HomeActivity again = open(new Intent());
        TextView label2 = (TextView) again.findViewById(R.id.tv_remind_setting);
        await(() -> again.remindState == 1 && again.getString(R.string.str_open_msg_remind).equals(label2.getText().toString()));
    }

    @Test
    public void pushRegistersTheDeviceAndATappedNotificationFollowsItsLink() throws Exception {
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(log, true));
        try {
            open(new Intent());
            // Both the alias saved in the push preferences and the logged device-token upload are
            // awaited.
            await(() -> app.getSharedPreferences("umeng_push", 0).contains("alias_XXGF") && log.toString().contains("UpdateDeviceToken2 -> "));
        } finally {
            System.setOut(out);
        }
        assertEquals(Common.getDeviceGmid(app), app.getSharedPreferences("umeng_push", 0).getString("alias_XXGF", null));

        UMessage message = new UMessage();
        // The param is URL-encoded, and the started intent must carry it decoded.
        message.custom = "{\"type\":6,\"msgid\":\"m1\",\"msgtype\":1,\"param\":\"xx%3A%2F%2Fgo%2F%3Fact%3Dabout\",\"title\":\"News\"}";
        PushAgent.getInstance(app).onNotificationClicked(message);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("xx://go/?act=about", opened.getStringExtra("param"));
        HomeActivity home = open(opened);
        // Opening home with that intent follows the link to the about page, which is started for a
        // result.
        assertEquals(AboutActivity.class.getName(), shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void updateIsCheckedAtStartAndForcedFromTheMenu() throws Exception {
        // The property is set only while home starts, so the startup check sees an update and the
        // later menu check does not.
        System.setProperty("vogue.update", "9.0");
        HomeActivity home;
        try {
            home = open(new Intent());
            // Idling lets the dialog posted by the startup check show.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.clearProperty("vogue.update");
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The setting names no package, so the download fails.
        await(() -> home.getString(R.string.str_download_failed).equals(ShadowToast.getTextOfLatestToast()));

        home.findViewById(R.id.ver_update).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(home.getString(R.string.str_not_update), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likesAreTrackedInBatchesOfTenAndTheRestGoesOutWhenHomeCloses() throws Exception {
        logIn();
        // Flushing first keeps likes tracked by earlier tests out of the batches read below.
        TrackUtils.flushLogs(app);
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(log, true));
        try {
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
            HomeActivity home = controller.get();
            await(() -> visibility(home, R.id.show_layout) == View.VISIBLE);
            // Liked and unliked in turn: each unlike is tracked.
            for (int i = 0; i < 22; i++) {
                // The 22 clicks alternate like and unlike, giving 11 tracked events: ten fill the
                // first batch and one is left over.
                home.findViewById(R.id.show_like_layout).performClick();
            }
            await(() -> batches(log).size() == 1);
            // Closing home sends the leftover event as a second batch.
            controller.pause().stop().destroy();
            await(() -> batches(log).size() == 2);
        } finally {
            System.setOut(out);
        }
        // With a limit of -1 the split keeps a trailing empty piece, so the number of pieces minus
        // one counts every occurrence, including one at the end of the line.
        assertEquals(10, batches(log).get(0).split("overall_show_like", -1).length - 1);
        assertEquals(1, batches(log).get(1).split("overall_show_like", -1).length - 1);
    }

    private static List<String> batches(ByteArrayOutputStream log) {
        List<String> batches = new ArrayList<>();
        for (String line : log.toString().split("\n")) {
            // Only backend track-log lines that hold a like event count as batches.
            if (line.startsWith("[backend] track log:") && line.contains("overall_show_like")) {
                batches.add(line);
            }
        }
        return batches;
    }
}

/*
 * Tests ShowListActivity's feed with a logged-in user. setUp starts the activity and waits for two
 * shows, and each test reaches rows through row(), which scrolls a position into view and returns
 * its child view. pull() fakes a finger drag on the refreshable list and waits until the refresh
 * ends; the tests use it both for paging and to reread like counts. Other tests click parts of the
 * first row and check the Intents started, the share panel and its toasts, the text printed by the
 * Moments share, and the picture preview that saves to the album.
 */
package com.velbevik.vogue.show;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velbevik.vogue.Host;
import com.velbevik.vogue.R;
import com.velbevik.vogue.Shop;
import com.velbevik.vogue.StandIns;
import com.velbevik.vogue.sns.Share;
import com.velbevik.vogue.sns.ShareDataManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.time.Duration;

/** The show feed against the backend stand-in: pages, rows, likes and the pages a show opens. */
@RunWith(RobolectricTestRunner.class)
public class ShowListActivityTest {

    @Rule
    public StandIns servers = new StandIns();

    ShowListActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.device();
        // The login comes before the activity is created, so the activity's first load already
        // runs with that user.
        Shop.logIn(servers);
        activity = Robolectric.setupActivity(ShowListActivity.class);
        // Every test starts from the two shows of the first page.
        StandIns.await(() -> activity.shows.size() == 2);
    }

    /**
     * Turns a show index into a list position by adding the header rows, selects it, and returns
     * the child at that position minus the first visible one; index -1 gives the header row.
     */
    View row(int position) {
        ListView list = activity.listView.getRefreshableView();
        position += list.getHeaderViewsCount();
        list.setSelection(position);
        // Idling the main looper lets the selection scroll and lay out the children before
        // getChildAt reads them.
        shadowOf(Looper.getMainLooper()).idle();
        // Children are only the visible rows, so the position is made relative to the first
        // visible one.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger pulls the list down (from the start) or up (from the end), then the answer comes. */
    void pull(boolean fromStart) throws InterruptedException {
        // From the start the finger moves down from y 100 to 600; from the end it moves up from y
        // 600 to 100.
        float y0 = fromStart ? 100 : 600, y1 = fromStart ? 600 : 100;
        row(fromStart ? -1 : activity.shows.size() - 1); // scrolled to that end (the header row or the last show) first
        View view = activity.listView;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, y0, 0));
        // Ten moves of 50 px each, 16 ms apart; for example, from the end, step 3 sits at 600 +
        // (100 - 600) * 3 / 10 = 450.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 16, MotionEvent.ACTION_MOVE, 200, y0 + (y1 - y0) * i / 10, 0));
        }
        // The up event at 200 ms releases the pull, and the wait after it ends once isRefreshing
        // is false.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 200, y1, 0));
        StandIns.await(() -> !activity.listView.isRefreshing());
    }

    @Test
    public void feedShowsRowsAndPagesFromBothEnds() throws Exception {
        // Row 0 is the first show (id s1, as the paging checks show), with its title, like count
        // and user name.
        View first = row(0);
        assertEquals("From office grey to spring colours", text(first, R.id.show_title));
        assertEquals("12", text(first, R.id.text_like));
        assertEquals("Lina", text(first, R.id.show_name));

        pull(false); // the next page starts after the last show: nothing more, nothing twice
        assertEquals(2, activity.currentPage);
        assertEquals(2, activity.shows.size());
        // A pull from the start brings currentPage back to 1 with s1 first again.
        pull(true);
        assertEquals(1, activity.currentPage);
        assertEquals("s1", activity.shows.get(0).getId());
    }

    @Test
    public void likeAndUnlikeReachTheBackend() throws Exception {
        // The click changes the row's count at once, from 12 to 13; the pull then rereads the show
        // from the server, so liked = 1 and likes = 13 show that the like was sent.
        row(0).findViewById(R.id.show_like_layout).performClick();
        assertEquals("13", text(row(0), R.id.text_like));
        pull(true);
        assertEquals(1, activity.shows.get(0).getLiked());
        assertEquals(13, activity.shows.get(0).getLikes());

        // The second click takes the like back: the row shows 12, and the reread gives liked = 0
        // and 12 likes.
        row(0).findViewById(R.id.show_like_layout).performClick();
        assertEquals("12", text(row(0), R.id.text_like));
        pull(true);
        assertEquals(0, activity.shows.get(0).getLiked());
        assertEquals(12, activity.shows.get(0).getLikes());
    }

    @Test
    public void aShowOpensItsServiceDetailPageAndStylist() {
        // The title opens the service page, with the service id g1 and a URL ending in
        // page/goods/g1.
        row(0).findViewById(R.id.show_title).performClick();
        Intent service = shadowOf(activity).getNextStartedActivity();
        assertEquals("g1", service.getStringExtra("extra_service_id"));
        assertTrue(service.getStringExtra("extra_is_first_login").endsWith("page/goods/g1"));

        // The detail view opens the show's own page, whose URL ends in page/show/s1.
        row(0).findViewById(R.id.show_detail).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("extra_is_first_login").endsWith("page/show/s1"));

        // The user icon opens the stylist, carrying the advisor id a1.
        row(0).findViewById(R.id.show_user_icon).performClick();
        assertEquals("a1", shadowOf(activity).getNextStartedActivity().getStringExtra("extra_advisor_id"));
    }

    @Test
    public void aShowIsSharedAndTheTargetsAnswerThroughTheApp() throws Exception {
        row(0).findViewById(R.id.show_share_layout).performClick();
        View panel = activity.findViewById(R.id.layout_root);
        assertTrue(panel.isShown());

        // Weibo is not authorized yet, so the first click has to sign in before it sends; the
        // saved OAuth token is then read through ShareDataManager.
        Share share = Share.getInstance(activity);
        assertFalse(share.isAuthorized("sina"));
        activity.findViewById(R.id.share_weibo).performClick(); // signs in to Weibo, then sends
        assertEquals(activity.getString(R.string.str_share_success), ShadowToast.getTextOfLatestToast());
        assertTrue(share.isAuthorized("sina"));
        String token = new ShareDataManager(activity).getOauthData("sina").getString("token");
        ShadowToast.reset();
        activity.findViewById(R.id.share_weibo).performClick(); // the kept sign-in
        assertEquals(activity.getString(R.string.str_share_success), ShadowToast.getTextOfLatestToast());
        // The token is unchanged after the second send, so the kept sign-in was used rather than a
        // new one.
        assertEquals(token, new ShareDataManager(activity).getOauthData("sina").getString("token"));

        // With no QQ package installed, the click only toasts the install message; installing
        // com.tencent.mobileqq makes the next click succeed.
        activity.findViewById(R.id.share_qq).performClick();
        assertEquals(activity.getString(R.string.str_save_share_qq_install), ShadowToast.getTextOfLatestToast());
        install("com.tencent.mobileqq", 1);
        activity.findViewById(R.id.share_qq).performClick();
        assertEquals(activity.getString(R.string.str_upload_success), ShadowToast.getTextOfLatestToast());

        // The Moments share is caught by swapping System.out, and the finally restores it even if
        // the click throws.
        install("com.tencent.mm", 0x21020001);
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            activity.findViewById(R.id.share_friend).performClick();
        } finally {
            System.setOut(out);
        }
        // The printed text is also the assertion message, so a failure shows what was sent.
        assertTrue(printed.toString(), printed.toString().contains("to Moments: title=A spring look"));
        assertTrue(printed.toString().contains("webpage=" + activity.shows.get(0).getShareurl()));

        activity.findViewById(R.id.tv_cancel).performClick(); // cancelled: the panel closes
        // Two seconds of main looper time let delayed work finish before the panel is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(panel.isShown());
    }

    /**
     * Registers a package with the shadowed package manager, so the app's checks for installed
     * apps find it.
     */
    void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    @Test
    public void aPictureOpensThePreviewWhoseBarSavesItToTheAlbum() throws Exception {
        // The click on second_pic opens the preview; the pager holds three pictures and starts at
        // item 1, matching that second slot.
        row(0).findViewById(R.id.second_pic).findViewById(R.id.img).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // laid out with its pages
        View preview = activity.findViewById(R.id.pre_view);
        ViewPager pager = (ViewPager) preview.findViewById(R.id.view_pager);
        assertTrue(preview.isShown());
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Waits until the preview's loading view is no longer shown.
        StandIns.await(() -> !preview.findViewById(R.id.loading).isShown());

        // Pages are tagged with their picture, so the show's first after-picture finds its page.
        View photo = pager.findViewWithTag(activity.shows.get(0).getAfter().get(0));
        long now = SystemClock.uptimeMillis();
        // Down and up share the same down time, and the two seconds of looper time between them
        // pass the long-press timeout.
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // a long press shows the bar
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, 100, 100, 0));
        assertTrue(preview.findViewById(R.id.bottom_bar).isShown());

        // The save must write exactly one file, named SHOW_..., into DCIM/Camera on external
        // storage.
        preview.findViewById(R.id.save_pic).performClick();
        assertEquals(activity.getString(R.string.str_save_success), ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("SHOW_"));

        // Back first closes the preview and keeps the activity open.
        activity.onBackPressed();
        assertFalse(preview.isShown());
        assertFalse(activity.isFinishing());
    }
}

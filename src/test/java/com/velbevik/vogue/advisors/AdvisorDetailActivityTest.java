/*
 * Opens AdvisorDetailActivity for advisor a1 after the user has booked and reviewed her. It checks
 * the title taken from the intent, then the banner and description filled once advisorInfo
 * arrives, and the first comment row below the list header. A further page load that must add
 * nothing is checked next, followed by the photo preview that back closes. A second activity is
 * built in stages to cover details arriving before the page's first layout. Host.device() runs
 * before each test.
 */
package com.velbevik.vogue.advisors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velbevik.vogue.Host;
import com.velbevik.vogue.R;
import com.velbevik.vogue.Shop;
import com.velbevik.vogue.StandIns;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 5: "DesignerDetail" fills the banner and header, "DesignerComments" pages on, a comment photo opens the preview. */
@RunWith(RobolectricTestRunner.class)
public class AdvisorDetailActivityTest {

    @Rule
    public StandIns servers = new StandIns();

    @Before
    public void setUp() {
        Host.device();
    }

    @Test
    public void pageShowsAdvisorCommentsAndPreviewsAPhoto() throws Exception {
        // Booking a1 and reviewing that booking gives the advisor exactly one comment, as the
        // comment_num check expects.
        Shop.logIn(servers);
        Shop.review(servers, Shop.book("a1"), "Lovely colours");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvisorDetailActivity.class);
        intent.putExtra("extra_advisor_id", "a1");
        intent.putExtra("extra_advisor_name", "Lina");
        AdvisorDetailActivity activity;
        // as on a phone, the screen is drawn before the server answers (the stand-in waits on its lock)
        synchronized (servers.backend) {
            // While the lock is held the reply cannot arrive, so the title is checked using only
            // the name passed in the intent.
            activity = Robolectric.buildActivity(AdvisorDetailActivity.class, intent).setup().get();
        }
        // The expected title is the intent's advisor name followed by the str_advisor_page string.
        assertEquals("Lina" + activity.getString(R.string.str_advisor_page),
                ((TextView) activity.findViewById(R.id.title_name)).getText().toString());
        StandIns.await(() -> activity.advisorInfo != null);
        assertEquals(View.GONE, activity.findViewById(R.id.default_banner).getVisibility());
        assertEquals("Ten years of styling for work and weddings.", activity.descriptionView.getText().toString());

        // Without this layout the ListView has no row children to read.
        Shop.layOut(activity.listView);
        ListView list = activity.listView.getRefreshableView();
        // The row right after the header views holds the comment count, and the comment itself
        // follows at header count plus one.
        assertEquals("1", ((TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.comment_num)).getText().toString());
        View comment = list.getChildAt(list.getHeaderViewsCount() + 1);
        assertEquals("Lovely colours", ((TextView) comment.findViewById(R.id.content)).getText().toString());
        assertEquals("Image design", ((TextView) comment.findViewById(R.id.service_name)).getText().toString());
        // second_pic is hidden, so this comment shows a single picture.
        assertEquals(View.GONE, comment.findViewById(R.id.second_pic).getVisibility());

        // the next page of comments continues after the last one: there is none, nothing repeats
        Shop.drag(activity.listView, 700, 100);
        StandIns.await(() -> !activity.listView.isRefreshing());
        assertEquals(2, activity.page);
        assertEquals(1, activity.comments.size());

        comment.findViewById(R.id.first_pic).performClick();
        View preview = activity.findViewById(R.id.pre_view);
        assertEquals(View.VISIBLE, preview.getVisibility());
        // Back while the preview is showing closes the preview and leaves the activity running.
        activity.onBackPressed();
        assertTrue(!activity.isFinishing());

        // the answer may also come before the page's first layout, and the header is attached after it
        ActivityController<AdvisorDetailActivity> early = Robolectric.buildActivity(AdvisorDetailActivity.class, intent).create();
        StandIns.await(() -> early.get().advisorInfo != null);
        early.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, early.get().spaceView.getVisibility());
    }
}

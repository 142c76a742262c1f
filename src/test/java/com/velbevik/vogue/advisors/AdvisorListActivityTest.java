/*
 * Checks AdvisorListActivity against the two advisors booked in setUp. One test removes an advisor
 * in select mode behind a confirm dialog, cancelling once first, and then reloads the list. The
 * other books a service chosen on a wheel and uses the row buttons that start a chat and an
 * advisor page. setUp waits until both advisors have loaded and lays out the pull-to-refresh list.
 * row(index) skips the header views, so tests address rows by their place among the advisors, and
 * each started activity is checked by its component and extras.
 */
package com.velbevik.vogue.advisors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.velbevik.vogue.Host;
import com.velbevik.vogue.R;
import com.velbevik.vogue.Shop;
import com.velbevik.vogue.StandIns;
import com.velbevik.vogue.chats.ChatActivity;
import com.velbevik.vogue.orders.PlaceOrderActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Job 4: "MyDesigners"; removal in select mode, book a service on the wheel, chat, an advisor's page. */
@RunWith(RobolectricTestRunner.class)
public class AdvisorListActivityTest {

    @Rule
    public StandIns servers = new StandIns();

    /**
     * Rebuilt by setUp before each test, so the removal in one test does not reach the other.
     */
    private AdvisorListActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.device();
        Shop.logIn(servers);
        Shop.book("a1");
        Shop.book("a2");
        activity = Robolectric.buildActivity(AdvisorListActivity.class).setup().get();
        // The list loads asynchronously, so setUp waits for both advisors before any row is read.
        StandIns.await(() -> activity.advisors.size() == 2);
        // Without a layout pass the list has no row children and row() would return null.
        Shop.layOut(activity.listView);
    }

    /**
     * index counts advisor rows only. getChildAt returns visible children, so this holds while the
     * rows fit on the laid-out screen.
     */
    private View row(int index) {
        ListView list = activity.listView.getRefreshableView();
        return list.getChildAt(list.getHeaderViewsCount() + index);
    }

    @Test
    public void removalAsksFirstAndCancelKeepsTheAdvisor() throws Exception {
        assertEquals("Lina", ((TextView) row(0).findViewById(R.id.advisor_name)).getText().toString());
        // function_image switches to select mode. A second layout redraws the rows so their shadow
        // overlay can be checked.
        activity.findViewById(R.id.function_image).performClick();
        Shop.layOut(activity.listView);
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.shadow).getVisibility());

        row(0).findViewById(R.id.item_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // btn_left closes the dialog without removing anything. Only btn_right removes the
        // advisor, shrinks the list to one and leaves select mode.
        dialog.findViewById(R.id.btn_left).performClick();
        assertEquals(2, activity.advisors.size());
        row(0).findViewById(R.id.item_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_right).performClick();
        assertEquals(1, activity.advisors.size());
        assertTrue(!activity.selectedMode);

        // the server forgot Lina too: a reload brings back Mei alone
        Shop.drag(activity.listView, 100, 700);
        StandIns.await(() -> !activity.listView.isRefreshing());
        assertEquals(1, activity.advisors.size());
        assertEquals("a2", activity.advisors.get(0).getUserid());
    }

    @Test
    public void rowBooksOnTheWheelChatsAndOpensThePage() throws Exception {
        row(0).findViewById(R.id.subscribe).performClick();
        StandIns.await(() -> activity.wheelView.getVisibility() == View.VISIBLE);
        // Runs the main-thread work posted over the next two seconds before the wheel's title is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(activity.getString(R.string.str_order_service, "Lina"),
                ((TextView) activity.wheelView.findViewById(R.id.title_name)).getText().toString());
        ((NumberPicker) activity.findViewById(R.id.wheel_view)).setValue(1);
        activity.findViewById(R.id.confirm).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only the
        // activity started by the click before it.
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlaceOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("g2", order.getStringExtra("extra_service_id"));
        assertEquals(199, order.getDoubleExtra("extra_service_price", 0), 0.001);
        assertEquals("a1", order.getStringExtra("extra_advisor_id"));
        assertEquals("Lina", order.getStringExtra("extra_advisor_name"));
        assertTrue(order.getBooleanExtra("extra_advisor_is_visit", false));

        // Row 1 is the second advisor, a2, whose id goes to both the chat and the advisor page.
        row(1).findViewById(R.id.consult).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("a2", chat.getStringExtra("extra_target_id"));

        row(1).findViewById(R.id.advisor_info).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvisorDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("a2", page.getStringExtra("extra_advisor_id"));
        assertEquals("Mei", page.getStringExtra("extra_advisor_name"));
    }
}

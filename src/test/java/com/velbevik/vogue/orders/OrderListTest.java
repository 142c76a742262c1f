/*
 * Checks OrderListActivity against eleven orders submitted in setUp, one per day, kept newest
 * first in orders so an index matches a list row. Tests set statuses in the backend before
 * opening. They then tap each row's btn_pay, drag past the end to load the next page, or swipe
 * rows to delete them. drag feeds a synthetic touch sequence and idles the looper, and delete
 * draws a frame before swiping a row left to reveal order_delete.
 */
package com.velbevik.vogue.orders;

import static com.velbevik.vogue.orders.Orders.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velbevik.vogue.HomeActivity;
import com.velbevik.vogue.Host;
import com.velbevik.vogue.R;
import com.velbevik.vogue.StandIns;
import com.velbevik.vogue.pulltorefresh.PullToRefreshSlideListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** My orders: ten a page, more on a pull from the end; each row's button does what its status offers. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

    @Rule
    public StandIns servers = new StandIns();

    /** Newest first, as the list shows them. */
    private final List<String> orders = new ArrayList<>();
    private OrderListActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Host.device();
        Orders.logIn(servers);
        // Each order is inserted at index 0, so orders.get(0) is day 11's; eleven orders are one
        // more than a page of ten.
        for (int day = 1; day <= 11; day++) {
            orders.add(0, Orders.submit(day));
        }
    }

    private void open(Intent intent) throws InterruptedException {
        activity = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        list = ((PullToRefreshSlideListView) activity.findViewById(R.id.lv_order_list)).getRefreshableView();
        // Waits until the first rows are laid out.
        StandIns.await(() -> list.getChildCount() > 0);
    }

    private void status(int row, int status) {
        servers.backend.order(orders.get(row)).addProperty("status", status);
    }

    private View row(int row, int id) {
        // Converts a list position to a child index by subtracting the first visible position, so
        // it only works for rows on screen.
        return list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(id);
    }

    @Test
    public void ordersPageAndEachStatusButtonOffersWhatTheDetailDoes() throws Exception {
        // Rows 0, 1 and 2 get statuses 0, 3 and 4, each offering a different btn_pay action.
        status(0, 0);
        status(1, 3);
        status(2, 4);
        // A placed order's 514 reaches Home, which opens the list with it: that order's detail comes up on top.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Delivering result code 514 for request 102 with the order id makes Home start the list,
        // which in turn starts that order's detail.
        home.onActivityResult(102, 514, new Intent().putExtra("extra_order_id", orders.get(0)));
        open(shadowOf(home).getNextStartedActivity());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orders.get(0), detail.getStringExtra("extra_order_id"));
        // Only the first page of ten is loaded.
        assertEquals(10, list.getAdapter().getCount());

        // Status 0: btn_pay opens OrderPayActivity for that order.
        tap(row(0, R.id.btn_pay));
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(orders.get(0), pay.getStringExtra("extra_order_id"));
        // Status 4: btn_pay opens OrderEvaluationActivity for that order.
        tap(row(2, R.id.btn_pay));
        Intent review = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderEvaluationActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(orders.get(2), review.getStringExtra("extra_order_id"));

        // Status 3: a dialog confirms, after which the row's button reads "Review" and the backend
        // status is 4.
        tap(row(1, R.id.btn_pay));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        StandIns.await(() -> "Review".contentEquals(((TextView) row(1, R.id.btn_pay)).getText()));
        assertEquals(4, servers.backend.order(orders.get(1)).get("status").getAsInt());

        // Row 9 is selected so the list's end is on screen before the upward drag from y 400 to 0
        // loads the eleventh order.
        list.setSelection(9);
        Orders.idle();
        drag(activity.findViewById(R.id.lv_order_list), 100, 400, 100, 0);
        StandIns.await(() -> list.getAdapter().getCount() == 11);
    }

    /** A finger from x0 to x1 along y in ten moves, then lifted. */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            // Move i of 10 sits i tenths of the way along, at event time i*16 ms; for example, i=5
            // from x 250 to 50 is at x 150.
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 16, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        // Lifted at 200 ms on the end point, then the looper idles so the gesture's effects run.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, x1, y1, 0));
        Orders.idle();
    }

    /** Slides the row left to show its delete button, and taps that; a frame drawn first ends the last slide. */
    private void delete(int row) {
        View root = activity.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        View item = list.getChildAt(row - list.getFirstVisiblePosition());
        // The swipe runs along the row's vertical middle, from x 250 to 50.
        float y = item.getTop() + item.getHeight() / 2f;
        drag(list, 250, y, 50, y);
        // A positive scrollX shows the row slid far enough to expose its button.
        assertTrue(item.getScrollX() > 0);
        tap(item.findViewById(R.id.order_delete));
    }

    @Test
    public void onlyAClosedOrderIsDeleted() throws Exception {
        status(1, -998);
        open(new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class));
        // Row 0 keeps its submitted status, 0 as the last check confirms, so its delete is refused
        // with the alert toast.
        delete(0);
        assertEquals(activity.getString(R.string.str_delete_order_alert), ShadowToast.getTextOfLatestToast());
        // Row 1, set to -998, is deleted: the backend marks it deleted and the list drops from 10
        // to 9.
        delete(1);
        StandIns.await(() -> servers.backend.order(orders.get(1)).has("deleted"));
        assertEquals(9, list.getAdapter().getCount());
        assertFalse(servers.backend.order(orders.get(0)).has("deleted"));
        assertTrue(servers.backend.order(orders.get(0)).get("status").getAsInt() == 0);
    }
}

/*
 * Drives the order screen after opening it with the extras a service page sends. The test taps
 * through the time bar, the address and coupon wheels and the stylist bar, then checks what the
 * backend recorded. The helper await polls until a panel is visible and then idles the main
 * looper, so the panel's slide-in ends before its children are tapped. One test checks that a
 * coupon lowers both the shown price and the submitted money. One checks that a position given in
 * a system property reaches the user's record on the backend. One checks that paying or choosing a
 * stylist is refused until time and address are set.
 */
package com.velbevik.vogue.orders;

import static com.velbevik.vogue.orders.Orders.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.velbevik.vogue.Host;
import com.velbevik.vogue.R;
import com.velbevik.vogue.Shop;
import com.velbevik.vogue.StandIns;
import com.velbevik.vogue.data.AddCouponParam;
import com.velbevik.vogue.server.RPCClient;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import java.time.Duration;

/** Placing an order from a service's page: time, address, stylist, coupon, then Alipay. */
@RunWith(RobolectricTestRunner.class)
public class PlaceOrderTest {

    @Rule
    public StandIns servers = new StandIns();

    private String userId;
    private PlaceOrderActivity activity;

    @Before
    public void setUp() {
        Host.device();
        // The user id is kept so the coupon in the first test can be added for this same customer.
        userId = Orders.logIn(servers);
        // As the service page opens it for "Image design", which has no stylist, time or place of its own.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceOrderActivity.class);
        intent.putExtra("extra_service_id", "g1");
        intent.putExtra("extra_service_title", "Image design");
        intent.putExtra("extra_service_thumb_url", servers.backend.base + "files/g1.png");
        // The price goes in as a double here, while the pay screen in PayTest gets its price as a
        // string.
        intent.putExtra("extra_service_price", 299.0);
        intent.putExtra("extra_service_is_salon", false);
        intent.putExtra("extra_advisor_is_visit", true);
        intent.putExtra("extra_service_price_range", "299-599");
        activity = Robolectric.buildActivity(PlaceOrderActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Visibility alone is not enough: the extra second of looper time lets the panel finish
     * sliding in, so taps reach laid-out children.
     */
    private void await(int id) throws InterruptedException {
        View view = activity.findViewById(id);
        StandIns.await(() -> view.getVisibility() == View.VISIBLE);
        Orders.idle();
    }

    /** Tomorrow's first hour on the time bar. */
    private void chooseTime() throws InterruptedException {
        tap(activity.findViewById(R.id.layout_select_time));
        await(R.id.time_select);
        View bar = activity.findViewById(R.id.time_select);
        // Child 1 of the date row is the second date, which the helper's comment calls tomorrow.
        tap(((ViewGroup) bar.findViewById(R.id.layout_date)).getChildAt(1));
        GridView grid = (GridView) bar.findViewById(R.id.time_grid);
        // The looper is idled again after the date tap, so the grid has children for that date
        // before getChildAt(0) is read.
        Orders.idle();
        // Position 0 with id 0 picks the first slot, which the next assertion expects to end in
        // "10:00".
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        tap(bar.findViewById(R.id.tv_confirm));
    }

    /** The entry the wheel shows first. */
    private void confirmWheel() throws InterruptedException {
        await(R.id.bottom_wheel);
        tap(activity.findViewById(R.id.bottom_wheel).findViewById(R.id.confirm));
    }

    @Test
    public void anOrderWithACouponIsPlacedAndLeftUnpaidByAlipay() throws Exception {
        AddCouponParam coupon = new AddCouponParam(activity);
        coupon.setUserid(userId);
        coupon.setCouponcode("WELCOME50");
        // The coupon is added through RPCClient before any screen step, so it is on the account
        // when the coupon wheel opens.
        Shop.call(l -> RPCClient.getInstance().addCoupon(coupon, l));

        chooseTime();
        assertTrue(text(R.id.tv_time).endsWith("10:00"));
        tap(activity.findViewById(R.id.layout_select_address));
        confirmWheel();
        // The address text joins region and street with no separator between them.
        assertEquals("Xihu12 Wensan Road", text(R.id.tv_address));
        tap(activity.findViewById(R.id.layout_select_advisor));
        await(R.id.styler_bar);
        View bar = activity.findViewById(R.id.styler_bar);
        tap(((ViewGroup) bar.findViewById(R.id.layout_styler)).getChildAt(0));
        tap(bar.findViewById(R.id.tv_confirm));
        assertEquals("Lina", text(R.id.tv_advisor));
        // Before the coupon, the price is the 299.0 extra shown with two decimals.
        assertEquals("299.00", text(R.id.tv_price));

        tap(activity.findViewById(R.id.layout_select_coupon));
        confirmWheel();
        // The price is polled because it changes only after the wheel closes; 299.00 falling to
        // 249.00 means the coupon takes off 50.
        StandIns.await(() -> text(R.id.tv_price).equals("249.00"));
        assertEquals("Welcome", text(R.id.tv_coupon));

        tap(activity.findViewById(R.id.btn_pay));
        StandIns.await(activity::isFinishing);
        assertEquals(514, shadowOf(activity).getResultCode());
        String orderId = shadowOf(activity).getResultIntent().getStringExtra("extra_order_id");
        JsonObject order = servers.backend.order(orderId);
        // The stored money is compared as a double with a tolerance of 0.001, so 249 and 249.0
        // both pass.
        assertEquals(249, order.get("money").getAsDouble(), 0.001);
        assertEquals("a1", order.get("designerid").getAsString());
        // The screen finished with a result, yet status stays 0: placing the order does not make
        // it paid.
        assertEquals(0, order.get("status").getAsInt());
    }

    @Test
    public void theTimeRequestCarriesThePositionTheDeviceReports() throws Exception {
        // The position is read as "lat,lon" from a system property; clearing it in finally keeps
        // it out of later tests in the same JVM.
        System.setProperty("vogue.location", "30.2741,120.1551");
        try {
            // Three seconds of main-looper time let the screen's startup work run before the time
            // bar is opened.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            tap(activity.findViewById(R.id.layout_select_time));
            await(R.id.time_select);
        } finally {
            System.clearProperty("vogue.location");
        }
        // The backend's user record now holds the gps values sent with the time request, kept as
        // the same strings.
        JsonObject gps = servers.backend.user(userId).getAsJsonObject("gps");
        assertEquals("30.2741", gps.get("lat").getAsString());
        assertEquals("120.1551", gps.get("lon").getAsString());
    }

    @Test
    public void aSubmitWithoutTimeOrAddressIsRefused() throws Exception {
        // With nothing chosen, pay is refused with the invalid-order toast.
        tap(activity.findViewById(R.id.btn_pay));
        assertEquals(activity.getString(R.string.str_order_invalid), ShadowToast.getTextOfLatestToast());
        chooseTime();
        tap(activity.findViewById(R.id.layout_select_advisor));
        // A time alone is not enough to open the stylist bar: a different toast asks for both
        // address and time.
        assertEquals(activity.getString(R.string.str_address_or_time_empty), ShadowToast.getTextOfLatestToast());
        tap(activity.findViewById(R.id.btn_pay));
        assertEquals(activity.getString(R.string.str_order_invalid), ShadowToast.getTextOfLatestToast());
        // Neither refusal closes the screen or starts another one.
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}

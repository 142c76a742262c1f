/*
 * Opens the service detail screen with only a service id and a page link, and waits for the detail
 * to load. It then checks the fields and web page the screen sets. The order and consult buttons
 * lead to login while no one is logged in. After Shop.logIn, order starts PlaceOrderActivity with
 * the service's extras, and consult starts ChatActivity.
 */
package com.velbevik.vogue.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velbevik.vogue.Host;
import com.velbevik.vogue.LoginActivity;
import com.velbevik.vogue.R;
import com.velbevik.vogue.Shop;
import com.velbevik.vogue.StandIns;
import com.velbevik.vogue.UserConfig;
import com.velbevik.vogue.chats.ChatActivity;
import com.velbevik.vogue.orders.PlaceOrderActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Job 2: "GoodsInfo" fills the page and the order button; order and service ask for a login first. */
@RunWith(RobolectricTestRunner.class)
public class ServiceDetailActivityTest {

    @Rule
    public StandIns servers = new StandIns();

    @Before
    public void setUp() {
        Host.device();
        // init comes before clearUserInfo, so the test always starts logged out, whatever earlier
        // tests left.
        UserConfig.getInstance().init(RuntimeEnvironment.getApplication());
        UserConfig.getInstance().clearUserInfo();
    }

    /**
     * Each call takes the next recorded intent off the queue, so the checks have to follow the
     * clicks one by one.
     */
    private static String next(ShadowActivity shadow) {
        return shadow.getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void detailLoadsThenOrdersAndConsultsOnceLoggedIn() throws Exception {
        // as Home opens a service from a page link: only its id and page
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ServiceDetailActivity.class);
        intent.putExtra("extra_service_id", "g5");
        intent.putExtra("extra_is_first_login", servers.backend.base + "page/goods/g5");
        ServiceDetailActivity activity = Robolectric.buildActivity(ServiceDetailActivity.class, intent).setup().get();
        // The toolbar shows only once the detail has loaded, so the field checks wait on it.
        StandIns.await(() -> activity.toolBar.getVisibility() == View.VISIBLE);
        assertEquals("Colour workshop", activity.serviceTitle);
        assertEquals(99, activity.servicePrice, 0.001);
        assertTrue(activity.isSalon);
        assertEquals(activity.getString(R.string.str_order_right_now),
                ((TextView) activity.findViewById(R.id.tv_order)).getText().toString());
        // The web view loads the given page link with "?gmid=local" appended.
        assertEquals(servers.backend.base + "page/goods/g5?gmid=local", shadowOf(activity.webView).getLastLoadedUrl());

        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.order).performClick();
        assertEquals(LoginActivity.class.getName(), next(shadow));
        activity.findViewById(R.id.service).performClick();
        assertEquals(LoginActivity.class.getName(), next(shadow));

        // Login happens on the same screen instance, so the login state is checked when a button
        // is clicked, not when the screen is created.
        Shop.logIn(servers);
        activity.findViewById(R.id.order).performClick();
        Intent order = shadow.getNextStartedActivity();
        assertEquals(PlaceOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("g5", order.getStringExtra("extra_service_id"));
        // The stylist id and name were not in the opening intent, so they come from the loaded
        // detail.
        assertEquals("a1", order.getStringExtra("extra_advisor_id"));
        assertEquals("Lina", order.getStringExtra("extra_advisor_name"));
        assertEquals("20300110140000", order.getStringExtra("extra_salon_time"));
        assertTrue(order.getBooleanExtra("extra_service_is_salon", false));
        activity.findViewById(R.id.service).performClick();
        assertEquals(ChatActivity.class.getName(), next(shadow));
    }
}

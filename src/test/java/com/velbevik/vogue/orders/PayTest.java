/*
 * Exercises paying for an order that already exists on the backend. setUp logs a customer in and
 * submits an order for tomorrow through RPCClient. Each test then drives screens through
 * Robolectric and reads the order's status back from the backend held by the `servers` rule. The
 * first test follows the detail screen's pay button to the intent it starts, replays that intent
 * into the order screen, and pays there. The second opens the pay screen directly and pays before
 * and after a package named "com.tencent.mm" is installed. Both end with status 0, so neither path
 * marks the order paid.
 */
package com.velbevik.vogue.orders;

import static com.velbevik.vogue.orders.Orders.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.velbevik.vogue.Host;
import com.velbevik.vogue.R;
import com.velbevik.vogue.StandIns;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Paying a pending order: again from its detail, or on the pay screen; the payment services leave it unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Rule
    public StandIns servers = new StandIns();

    private String orderId;

    @Before
    public void setUp() throws Exception {
        // Order matters: submit reads the user id that logIn leaves in UserConfig, so it has to
        // run after the login.
        Host.device();
        Orders.logIn(servers);
        orderId = Orders.submit(1);
    }

    /**
     * setClass fills in the component, so callers can pass a bare Intent holding only extras;
     * setup() takes the activity through create, start and resume.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /**
     * Reads the status from the backend's record of the order, not from any screen, so it checks
     * what was stored.
     */
    private int status() {
        return servers.backend.order(orderId).get("status").getAsInt();
    }

    @Test
    public void aPendingOrderIsPaidAgainWithWeChatFromItsDetailAndStaysUnpaid() throws Exception {
        OrderDetailActivity detail = start(OrderDetailActivity.class, new Intent().putExtra("extra_order_id", orderId));
        TextView button = detail.findViewById(R.id.btn_pay);
        // The button text comes with the order's detail, so the tap waits until the button reads
        // "Pay now".
        StandIns.await(() -> "Pay now".contentEquals(button.getText()));
        tap(button);
        // Robolectric records started activities instead of launching them, so the test takes the
        // intent and checks that it carries the same order id.
        Intent again = shadowOf(detail).getNextStartedActivity();
        assertEquals(orderId, again.getStringExtra("extra_order_id"));

        // The controller is kept so the test can pause and resume this screen later, as if coming
        // back from another app.
        ActivityController<PlaceOrderActivity> controller = Robolectric.buildActivity(PlaceOrderActivity.class,
                again.setClass(detail, PlaceOrderActivity.class)).setup();
        PlaceOrderActivity order = controller.get();
        TextView advisor = order.findViewById(R.id.tv_advisor);
        StandIns.await(() -> "Lina".contentEquals(advisor.getText()));
        tap(order.findViewById(R.id.wxpay));
        tap(order.findViewById(R.id.btn_pay));
        // Back from WeChat, which took the request and left it unpaid, the screen closes with the order.
        StandIns.await(() -> controller.pause().resume().get().isFinishing());
        Orders.idle(); // the hiding the app posted with the answers before it handed over to WeChat
        assertEquals(View.GONE, order.findViewById(R.id.progressbar_layout).getVisibility());
        assertEquals(514, shadowOf(order).getResultCode());
        assertEquals(orderId, shadowOf(order).getResultIntent().getStringExtra("extra_order_id"));
        assertEquals(0, status());
    }

    @Test
    public void thePayScreenStaysOpenWhenAlipayOrWeChatLeavesTheOrderUnpaid() throws Exception {
        // As the order list opens it for an unpaid order.
        OrderPayActivity pay = start(OrderPayActivity.class,
                new Intent().putExtra("extra_order_id", orderId).putExtra("extra_service_price", "299.0"));
        // With no payment option tapped, the first pay tap uses the screen's default; the overlay
        // going to GONE marks that request as done.
        View progress = pay.findViewById(R.id.progressbar_layout);
        tap(pay.findViewById(R.id.btn_pay));
        StandIns.await(() -> progress.getVisibility() == View.GONE);

        tap(pay.findViewById(R.id.wxpay));
        tap(pay.findViewById(R.id.btn_pay));
        // While no package with that name is installed, the tap only shows the install toast and
        // sends nothing.
        assertEquals(pay.getString(R.string.str_pay_weixin_install), ShadowToast.getTextOfLatestToast());
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.versionCode = 570425345;
        // Installing the PackageInfo in the shadow package manager makes the screen see the app,
        // so the next tap goes on to pay.
        shadowOf(pay.getPackageManager()).installPackage(weChat);
        tap(pay.findViewById(R.id.btn_pay));
        StandIns.await(() -> progress.getVisibility() == View.GONE);

        assertFalse(pay.isFinishing());
        assertEquals(0, status());
    }
}

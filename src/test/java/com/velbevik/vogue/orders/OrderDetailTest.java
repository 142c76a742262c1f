/*
 * Opens OrderDetailActivity for one order submitted in setUp, after setting that order's status in
 * the StandIns backend, and checks what the screen offers for it. open writes the status into the
 * backend's JSON for the order before building the activity. status reads the value back so tests
 * can wait for changes the app requests. Taps go through Orders.tap, and dialogs are confirmed
 * with the left or right button, whichever each flow uses.
 */
package com.velbevik.vogue.orders;

import static com.velbevik.vogue.orders.Orders.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowDialog;

/** One order: its QR code, cancel or refund from the menu as the status allows, confirm done, call the stylist. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @Rule
    public StandIns servers = new StandIns();

    /**
     * Id returned by Orders.submit(1); it keys the backend record and the activity's extra.
     */
    private String orderId;
    private OrderDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.device();
        Orders.logIn(servers);
        orderId = Orders.submit(1);
    }

    private void open(int status) throws InterruptedException {
        // The status is written before the activity is built, so its first load sees it.
        servers.backend.order(orderId).addProperty("status", status);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        activity = Robolectric.buildActivity(OrderDetailActivity.class, intent.putExtra("extra_order_id", orderId))
                .setup().get();
        // progressbar_layout turning GONE marks the load as finished.
        StandIns.await(() -> activity.findViewById(R.id.progressbar_layout).getVisibility() == View.GONE);
    }

    private int status() {
        return servers.backend.order(orderId).get("status").getAsInt();
    }

    /** The more menu's one entry, tapped, then the dialog's left button (OK). */
    private String cancelOrRefund() {
        // Opens the more menu as a popup; its single tv_menu text shows which action the status
        // offers.
        tap(activity.findViewById(R.id.function_image));
        TextView entry = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_menu);
        String text = entry.getText().toString();
        tap(entry);
        // In this dialog, btn_left confirms.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_left));
        return text;
    }

    @Test
    public void anUnpaidOrderIsCancelledAndAPaidOneRefunded() throws Exception {
        open(0);
        assertEquals("Image design", ((TextView) activity.findViewById(R.id.tv_order_name)).getText().toString());
        assertEquals(orderId, ((TextView) activity.findViewById(R.id.tv_order_num)).getText().toString());
        ImageView qr = activity.findViewById(R.id.iv_qr_code);
        StandIns.await(() -> qr.getDrawable() != null);
        // Status 0 offers cancel, which sets -998 in the backend and hides the menu button.
        assertEquals(activity.getString(R.string.str_cancel_order), cancelOrRefund());
        StandIns.await(() -> status() == -998);
        StandIns.await(() -> activity.findViewById(R.id.function_image).getVisibility() == View.GONE);

        open(2);
        // Status 2 offers refund, which sets -1.
        assertEquals(activity.getString(R.string.str_refund), cancelOrRefund());
        StandIns.await(() -> status() == -1);
    }

    @Test
    public void aFinishedServiceIsConfirmedAndTheStylistCalled() throws Exception {
        open(3);
        // At status 3, btn_pay asks first; confirming with btn_right moves the order to 4.
        tap(activity.findViewById(R.id.btn_pay));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        StandIns.await(() -> status() == 4);

        // Tapping the stylist's name asks first; confirming starts an ACTION_DIAL intent with a
        // tel: URI.
        tap(activity.findViewById(R.id.tv_advisor_name));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_right));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertNotNull(dial);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000001", dial.getDataString());
    }
}

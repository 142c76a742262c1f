/*
 * Exercises CouponListActivity against the StandIns backend after Shop.logIn. It covers coupons
 * added by code through the dialog, the toasts for refused codes, the list rows, pull-to-refresh
 * and the instructions page. setUp waits for default_bg to show before any test acts. The add
 * helper opens the dialog, types a code and taps btn_right; tests then poll the activity's coupons
 * list.
 */
package com.velbevik.vogue.coupons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velbevik.vogue.Host;
import com.velbevik.vogue.R;
import com.velbevik.vogue.Shop;
import com.velbevik.vogue.StandIns;
import com.velbevik.vogue.WebActivity;
import com.velbevik.vogue.data.CouponInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 3: "MyCoupons", a coupon added by its code through the dialog, the refusals it shows, the instructions. */
@RunWith(RobolectricTestRunner.class)
public class CouponListActivityTest {

    @Rule
    public StandIns servers = new StandIns();

    private CouponListActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.device();
        Shop.logIn(servers);
        activity = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        // default_bg turning visible marks the first load as done before the tests act.
        StandIns.await(() -> activity.findViewById(R.id.default_bg).getVisibility() == View.VISIBLE);
    }

    /** Types the code into the add dialog and confirms; returns the dialog. */
    private Dialog add(String code) {
        activity.findViewById(R.id.add_coupon).performClick();
        // The latest dialog is the one add_coupon just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_coupon_code)).setText(code);
        // btn_right confirms; the dialog is returned so a test can check whether it stayed open.
        dialog.findViewById(R.id.btn_right).performClick();
        return dialog;
    }

    @Test
    public void codeAddsCouponOnTopAndListReloads() throws Exception {
        add("SPRING8");
        // The server's answer arrives later, so the count is polled.
        StandIns.await(() -> activity.coupons.size() == 1);
        // A successful add closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        add("WELCOME50");
        StandIns.await(() -> activity.coupons.size() == 2);
        // Layout gives the ListView children; the child at getHeaderViewsCount() is the first
        // coupon below the headers.
        Shop.layOut(activity.listView);
        ListView list = activity.listView.getRefreshableView();
        View first = list.getChildAt(list.getHeaderViewsCount());
        // WELCOME50, added last, is shown first as a price ticket worth 50, valid until
        // 2030.12.31.
        assertEquals(activity.getString(R.string.str_price_ticket), ((TextView) first.findViewById(R.id.coupon_type)).getText().toString());
        assertEquals("50", ((TextView) first.findViewById(R.id.price)).getText().toString());
        assertEquals("Valid until 2030.12.31", ((TextView) first.findViewById(R.id.end_date)).getText().toString());

        // Pulling down from y 100 to 700 reloads; afterwards the list still holds two coupons,
        // with c1 first.
        Shop.drag(activity.listView, 100, 700);
        StandIns.await(() -> !activity.listView.isRefreshing());
        assertEquals("c1", activity.coupons.get(0).getId());
        assertEquals(2, activity.coupons.size());

        // function_image opens WebActivity with the instructions string as its title.
        activity.findViewById(R.id.function_image).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(activity.getString(R.string.str_use_instructions), web.getStringExtra("extra_title"));
    }

    @Test
    public void emptyAndUnknownCodesAreRefused() throws Exception {
        ShadowToast.reset();
        // An empty code is toasted at once, with no wait, and the dialog stays open.
        Dialog dialog = add("");
        assertEquals(activity.getString(R.string.str_coupon_code_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ShadowToast.reset();
        // An unknown code's refusal arrives later as a toast, and nothing is added.
        add("NOSUCHCODE");
        StandIns.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Unknown coupon code", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.coupons.isEmpty());
    }

    @Test
    public void aCouponWithoutEndDateIsListed() throws Exception {
        // A coupon parsed from JSON with no end-date field is added straight to the list;
        // updateView must still render its row and price.
        activity.coupons.add(new Gson().fromJson("{\"id\":\"c9\",\"discount\":30,\"type\":0}", CouponInfo.class));
        activity.updateView();
        Shop.layOut(activity.listView);
        ListView list = activity.listView.getRefreshableView();
        View first = list.getChildAt(list.getHeaderViewsCount());
        assertEquals("30", ((TextView) first.findViewById(R.id.price)).getText().toString());
    }
}

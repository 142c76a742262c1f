/*
 * Covers the address list and form against the backend, each test starting from a user with no
 * addresses. The list counts as ready only once its data and its laid-out rows agree; the rows
 * always include a footer, so the child count is addresses plus one. An address is added by
 * tapping the footer, filling the form it starts for a result, and handing the form's result back
 * to the list. Tapping a row makes it the default, and sliding a row reveals its delete button.
 */
package com.velbevik.vogue.account;

import static com.velbevik.vogue.StandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.velbevik.vogue.R;
import com.velbevik.vogue.StandIns;
import com.velbevik.vogue.data.AddressInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Addresses: listed from "UserAddress", added, made default and deleted on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

    @Rule
    public StandIns servers = new StandIns();

    @Before
    public void setUp() {
        Accounts.logIn(servers);
    }

    private static AddressManagerActivity openList(int rows) throws InterruptedException {
        AddressManagerActivity list = Robolectric.buildActivity(AddressManagerActivity.class).setup().get();
        // The expected child count is rows plus one because the footer that opens the form is
        // always present.
        await(() -> list.addresses.size() == rows && rows(list).getChildCount() == rows + 1);
        return list;
    }

    private static ListView rows(AddressManagerActivity list) {
        ListView view = list.listView.getRefreshableView();
        // The list is measured and laid out at a fixed 480 by 800 on each call, so getChildAt
        // reflects the adapter's current data.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    /** Taps the list's footer, fills the form it opens and hands its answer back to the list. */
    private static Intent add(AddressManagerActivity list, int district, String street) throws InterruptedException {
        ListView view = rows(list);
        // The footer is the adapter's last position; its view is built and clicked directly.
        view.getAdapter().getView(view.getAdapter().getCount() - 1, null, view).performClick();
        ShadowActivity.IntentForResult form = shadowOf(list).getNextStartedActivityForResult();
        // The list starts the form with request code 104.
        assertEquals(104, form.requestCode);
        AddressSaveActivity save = Robolectric.buildActivity(AddressSaveActivity.class, form.intent).setup().get();

        save.findViewById(R.id.function_text).performClick();
        // A save with nothing filled in is refused with str_address_empty before anything is sent.
        assertEquals(save.getString(R.string.str_address_empty), ShadowToast.getTextOfLatestToast());
        Accounts.pick(save, R.id.layout_region, district);
        ((EditText) save.findViewById(R.id.et_street)).setText(street);
        save.findViewById(R.id.function_text).performClick();

        Activity[] done = {save};
        // The form finishes only after the server answers the save, so the test waits for that.
        await(() -> done[0].isFinishing());
        // The form's code and intent are passed to the list as onActivityResult would be.
        shadowOf(list).receiveResult(form.intent, shadowOf(save).getResultCode(), shadowOf(save).getResultIntent());
        return shadowOf(save).getResultIntent();
    }

    /** Slides the first row open and taps its delete button. */
    private static void deleteFirst(ListView view) {
        // The slide starts at half the first row's height.
        int y = view.getChildAt(0).getHeight() / 2;
        // A leftward drag from x 400 to x 300 over 60 ms slides the row open, and the delete
        // button can then be clicked.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 350, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, 300, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 300, y, 0));
        view.getChildAt(0).findViewById(R.id.address_delete).performClick();
    }

    private static boolean isDefault(ListView view, int row) {
        // A row is the default when its default_text view is visible.
        return view.getChildAt(row).findViewById(R.id.default_text).getVisibility() == View.VISIBLE;
    }

    @Test
    public void addressesAreAddedMadeDefaultAndDeleted() throws Exception {
        AddressManagerActivity list = openList(0);

        // An empty street is refused too, before anything is sent.
        ShadowToast.reset();
        // This form is opened without the list's intent; a region is picked but the street stays
        // empty.
        AddressSaveActivity empty = Robolectric.buildActivity(AddressSaveActivity.class).setup().get();
        Accounts.pick(empty, R.id.layout_region, 0);
        empty.findViewById(R.id.function_text).performClick();
        assertEquals(empty.getString(R.string.str_address_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());

        // The order screen gets the new address under "extra_address".
        AddressInfo first = (AddressInfo) add(list, 3, "1 Lake Road").getSerializableExtra("extra_address");
        // Wheel index 3 selects the region "Xihu".
        assertEquals("Xihu", first.getRegion());
        assertEquals("1 Lake Road", first.getStreet());
        await(() -> list.addresses.size() == 1);
        add(list, 5, "8 River Street");
        await(() -> list.addresses.size() == 2 && rows(list).getChildCount() == 3);

        ListView view = rows(list);
        // findViewById returns the first match, which is the first row; province, city, region and
        // street are joined with no separator.
        assertEquals("ZhejiangHangzhouXihu1 Lake Road", Accounts.text(list, R.id.tv_address));
        // The first address added becomes the default.
        assertTrue(isDefault(view, 0));
        // Tapping the second row moves the default mark from row 0 to row 1.
        view.performItemClick(view.getChildAt(1), 1, 1);
        view = rows(list);
        assertFalse(isDefault(view, 0));
        assertTrue(isDefault(view, 1));

        // Sliding a row reveals its delete button. Deleting the row above the default keeps the
        // mark on the default address.
        deleteFirst(view);
        view = rows(list);
        assertEquals(1, list.addresses.size());
        assertTrue(isDefault(view, 0));
        list.findViewById(R.id.btn_back).performClick();

        // A fresh list reloads from the server: the remaining address is kept and flagged as
        // default.
        AddressManagerActivity again = openList(1);
        assertEquals("8 River Street", again.addresses.get(0).getStreet());
        assertEquals(1, again.addresses.get(0).getIsdefault());
    }

    @Test
    public void aPullAfterTheLastAddressWentElsewhereEmptiesTheList() throws Exception {
        AddressManagerActivity list = openList(0);
        add(list, 3, "1 Lake Road");
        await(() -> list.addresses.size() == 1 && rows(list).getChildCount() == 2);

        // The delete goes through a second list, so the first list still shows the old row until
        // it reloads.
        deleteFirst(rows(openList(1)));
        list.refreshAfterSave(true); // what a pull from the top calls
        await(() -> list.addresses.isEmpty());
        assertEquals(1, rows(list).getChildCount()); // the footer alone
    }
}

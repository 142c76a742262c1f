/*
 * Builds the two wheel views in a bare Activity and records what their listeners report.
 * couponsWheel shows a CouponsWheelView on the given entries at position 1 and runs a second of
 * looper time so it can appear. The tests then confirm or cancel and compare the whole list of
 * calls in order. The date test moves a February 29th into a year without one and checks the day
 * the wheel reports.
 */
package com.velbevik.vogue.widgets.wheel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

import com.velbevik.vogue.Host;
import com.velbevik.vogue.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The wheels report the entry or date they stop on, and close when confirmed or cancelled. */
@RunWith(RobolectricTestRunner.class)
public class WheelViewTest {

    private Activity activity;
    /**
     * Each listener call appends a line here, so both the values and the order of the calls are
     * checked.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        Host.device();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private CouponsWheelView couponsWheel(String... items) {
        // Built in code with no attributes and set as the whole content view.
        CouponsWheelView wheel = new CouponsWheelView(activity, null);
        activity.setContentView(wheel);
        wheel.setListener(new CouponsWheelView.OnWheelViewCallBackListener() {
            @Override
            public void onWheelSelected(int index) {
                calls.add("selected " + index);
            }

            @Override
            public void onWheelCancel() {
                calls.add("cancel");
            }
        });
        wheel.show(items, "Coupon", 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return wheel;
    }

    @Test
    public void confirmReportsTheEntryTheWheelStopsOnAndCloses() {
        CouponsWheelView wheel = couponsWheel("a", "b", "c");
        assertEquals(View.VISIBLE, wheel.getVisibility());
        ((NumberPicker) wheel.findViewById(R.id.wheel_view)).setValue(2);
        wheel.findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Confirm hides the wheel once the looper has run its closing work.
        assertEquals(View.GONE, wheel.getVisibility());

        // An empty list leaves nothing to select: confirm cancels.
        couponsWheel().findViewById(R.id.confirm).performClick();
        // Confirm on the filled wheel reported index 2, and confirm on the empty wheel called
        // onWheelCancel.
        assertArrayEquals(new Object[] {"selected 2", "cancel"}, calls.toArray());
    }

    @Test
    public void dateWheelReportsTheDateAndKeepsTheDayInTheMonth() {
        DateWheelView wheel = new DateWheelView(activity, null);
        activity.setContentView(wheel);
        wheel.setListener((year, month, day) -> calls.add(year + "-" + month + "-" + day));
        // Indices 54, 1, 28 give 2000-2-29, which 2000, a leap year, allows.
        wheel.setDate(54, 1, 28);
        wheel.show();
        wheel.findViewById(R.id.confirm).performClick();
        // One year on, index 28 would be February 29th, 2001, so the day is held to 28, the last
        // day of that month.
        wheel.setDate(55, 1, 28);
        wheel.findViewById(R.id.confirm).performClick();
        // The cancel after two confirms adds nothing, so the date listener reports only confirms.
        wheel.findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertArrayEquals(new Object[] {"2000-2-29", "2001-2-28"}, calls.toArray());
    }
}

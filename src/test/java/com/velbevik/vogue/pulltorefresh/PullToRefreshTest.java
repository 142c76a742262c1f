/*
 * Checks the pull gestures of the list and scroll views. Each view is laid out at 480 by 800, fed
 * synthetic touch sequences, and the mode reported by each refresh callback is recorded. The list
 * test shows that a short pull springs back and a long pull from the start refreshes. It also
 * shows that a pull during a refresh is ignored, and that after onRefreshComplete a pull from the
 * end refreshes and leaves the mode at PULL_FROM_END. The scroll test shows that a pull from the
 * end does nothing there.
 */
package com.velbevik.vogue.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velbevik.vogue.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The pulls the list screens switch on: start reloads, end pages, until onRefreshComplete. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

    /**
     * Collects modes in callback order across all drags, so its size counts refreshes and its
     * index tells which refresh reported which mode.
     */
    private final List<PullToRefreshBase.Mode> refreshes = new ArrayList<>();

    @Before
    public void setUp() {
        Host.device();
    }

    /**
     * A view outside an activity gets no layout pass, so it is measured and placed exactly;
     * without a size, touches would land outside it.
     */
    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** A finger from y0 to y1 in ten moves, then lifted. */
    private static void drag(View view, float y0, float y1) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 240, y0, 0));
        for (int i = 1; i <= 10; i++) {
            // Each move is 16 ms after the one before and covers a tenth of the distance; from 100
            // to 500 the moves pass 140, 180, … up to 500.
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 16, MotionEvent.ACTION_MOVE, 240, y0 + (y1 - y0) * i / 10, 0));
        }
        // The lift comes at 200 ms, after the last move at 160 ms, at the final position.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, 240, y1, 0));
    }

    @Test
    public void listRefreshesFromEitherEndUntilComplete() {
        PullToRefreshListView view = new PullToRefreshListView(RuntimeEnvironment.getApplication(), null);
        view.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(),
                android.R.layout.simple_list_item_1, new String[] {"a", "b", "c"}));
        view.setOnRefreshListener(v -> refreshes.add(v.getCurrentMode()));
        layOut(view);

        // A 40-pixel pull is too short to start a refresh.
        drag(view, 100, 140); // shorter than the header: springs back
        assertTrue(refreshes.isEmpty());
        assertFalse(view.isRefreshing());

        drag(view, 100, 500);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, refreshes.get(0));
        assertTrue(view.isRefreshing());
        drag(view, 500, 100); // no second refresh while one runs
        assertEquals(1, refreshes.size());

        view.onRefreshComplete();
        assertFalse(view.isRefreshing());
        drag(view, 500, 100);
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, refreshes.get(1));
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, view.getCurrentMode());
    }

    @Test
    public void scrollViewRefreshesFromStartOnly() {
        PullToRefreshScrollView view = new PullToRefreshScrollView(RuntimeEnvironment.getApplication(), null);
        view.addView(new TextView(RuntimeEnvironment.getApplication()));
        // addView on the wrapper puts the child inside the refreshable ScrollView, not beside it.
        assertTrue(view.getRefreshableView().getChildAt(0) instanceof TextView);
        view.setOnRefreshListener(v -> refreshes.add(v.getCurrentMode()));
        layOut(view);

        drag(view, 500, 100);
        assertTrue(refreshes.isEmpty());
        drag(view, 100, 500);
        assertEquals(1, refreshes.size());
        assertTrue(view.isRefreshing());
    }
}

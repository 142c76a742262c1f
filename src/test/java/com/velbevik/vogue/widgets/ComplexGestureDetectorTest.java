/*
 * Checks that ComplexGestureDetector recovers from a cancelled two-finger gesture. After a down, a
 * second pointer down and a cancel, a new one-finger down and move must still reach onScroll.
 * event() builds multi-pointer MotionEvents with one x per finger, all at y 100.
 */
package com.velbevik.vogue.widgets;

import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The photo preview's gestures, fed to the detector as a view would get them. */
@RunWith(RobolectricTestRunner.class)
public class ComplexGestureDetectorTest {

    /**
     * Pointer ids follow the index; obtain gets one pointer per x, no meta state or buttons,
     * precision 1 in x and y, and device, edge flags, source and flags all 0.
     */
    private static MotionEvent event(long time, int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 100;
        }
        return MotionEvent.obtain(0, time, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void aPanAfterACancelledPinchScrolls() {
        boolean[] scrolled = {false};
        ComplexGestureDetector detector = new ComplexGestureDetector(RuntimeEnvironment.getApplication(),
                new ComplexGestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                        scrolled[0] = true;
                        return true;
                    }
                });
        // A pinch whose touch stream the pager takes over.
        detector.onTouchEvent(event(0, MotionEvent.ACTION_DOWN, 100));
        // The action carries the pointer index in its high bits: 1 shifted by
        // ACTION_POINTER_INDEX_SHIFT marks the second finger going down.
        detector.onTouchEvent(event(10, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 200));
        // The cancel ends the stream with both fingers still down, so no pointer-up or up event
        // reaches the detector.
        detector.onTouchEvent(event(20, MotionEvent.ACTION_CANCEL, 100, 200));

        detector.onTouchEvent(event(100, MotionEvent.ACTION_DOWN, 100));
        // A move of 100 px along x from the new down must count as a scroll.
        detector.onTouchEvent(event(120, MotionEvent.ACTION_MOVE, 200));
        assertTrue(scrolled[0]);
    }
}

/*
 * Forwards each ComplexGestureDetector callback to the matching handle method of a FaceView,
 * passing raw screen coordinates from getRawX and getRawY instead of view-relative ones. Transform
 * callbacks pass both current pointer positions, and onTransform adds the detector's scale factor
 * and rotation angle.
 */
package com.velbevik.vogue.widgets;

import android.graphics.Point;
import android.view.MotionEvent;

public class MyGestureDetector extends
		ComplexGestureDetector.SimpleOnGestureListener {

	private FaceView faceView;

	public MyGestureDetector(FaceView faceView) {
		this.faceView = faceView;
	}

	@Override
	public boolean onDown(MotionEvent e) {

		// Returns false without forwarding the down event to FaceView.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		faceView.handleLongPress(e.getRawX(), e.getRawY());
	}

	@Override
	public boolean onTouch(MotionEvent e) {
		// 0为按下，1为移动，其余为2
		int event = 2;
		// getAction() keeps the pointer index bits, so pointer down/up events and ACTION_CANCEL
		// fall through to 2, the same as ACTION_UP.
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			event = 0;
			break;
		case MotionEvent.ACTION_UP:
			event = 2;
			break;
		case MotionEvent.ACTION_MOVE:
			event = 1;
			break;
		}
		return faceView.handleTouch(event, e.getRawX(), e.getRawY());
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Both the start event e1 and the current event e2 are forwarded along with the distances.
		return faceView.handleScroll(e1.getRawX(), e1.getRawY(), e2.getRawX(),
				e2.getRawY(), distanceX, distanceY);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Only onFling checks for nulls: it returns false without calling FaceView when the view
		// or either event is null.
		if (faceView == null || e1 == null || e2 == null)
			return false;
		return faceView.handleFling(e1.getRawX(), e1.getRawY(), e2.getRawX(),
				e2.getRawY(), distanceX, distanceY);
	}

	@Override
	public void onScrollEnd(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		faceView.handleScrollEnd(e1.getRawX(), e1.getRawY(), e2.getRawX(),
				e2.getRawY(), distanceX, distanceY);
	}

	@Override
	public boolean onDrag(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Only the distances are forwarded; both event positions are dropped.
		return faceView.handleDrag(distanceX, distanceY);
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return faceView.handleSingleTapUp(e.getRawX(), e.getRawY());
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return faceView.handleSingleTapConfirmed(e.getRawX(), e.getRawY());
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return faceView.handleDoubleTap(e.getRawX(), e.getRawY());
	}

	@Override
	public boolean onTransform(ComplexGestureDetector detector) {
		Point point0 = detector.getCurrentPoint0();
		Point point1 = detector.getCurrentPoint1();
		return faceView.handleTransform(point0.x, point0.y, point1.x,
				point1.y, detector.getScaleFactor(),
				detector.getRotateAngle());
	}

	@Override
	public boolean onTransformBegin(ComplexGestureDetector detector) {
		Point point0 = detector.getCurrentPoint0();
		Point point1 = detector.getCurrentPoint1();
		return faceView.handleTransformBegin(point0.x, point0.y, point1.x,
				point1.y);
	}

	@Override
	public void onTransformEnd(ComplexGestureDetector detector) {
		Point point0 = detector.getCurrentPoint0();
		Point point1 = detector.getCurrentPoint1();
		faceView.handleTransformEnd(point0.x, point0.y, point1.x, point1.y);
	}
}

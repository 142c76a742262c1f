package com.velbevik.vogue.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Crops a photo: a frame as wide as the view and ratio times as tall sits in its middle, and the
 * user drags and pinches the photo under it, which always covers the frame. A double tap zooms in
 * or back out in small steps. clip() returns the part inside the frame.
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

	static final float DOUBLE_TAP_SCALE = 2.0f;
	// The largest zoom, as a multiple of initScale.
	private static final float MAX_ZOOM = 4.0f;

	/**
	 * The scale at which the photo just covers the frame; the user cannot zoom out further.
	 */
	float initScale = 1.0f;
	boolean isAutoScaling;
	private double ratio = 1.0;
	private RectF frame = new RectF();
	private Matrix matrix = new Matrix();
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;
	private int lastPointerCount;
	private float lastX;
	private float lastY;
	private Paint shade = new Paint();
	private Paint border = new Paint();

	public ClipZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, this);
		gestureDetector = new GestureDetector(context, new ZoomDoubleTapListener(this));
		shade.setColor(0x99000000);
		border.setColor(Color.WHITE);
		border.setStyle(Paint.Style.STROKE);
		border.setStrokeWidth(2);
	}

	/**
	 * @param ratio the frame's height over its width
	 */
	public void setRatio(double ratio) {
		this.ratio = ratio;
		reset();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		reset();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		reset();
	}

	/**
	 * Places the frame and centres the photo at initScale.
	 */
	private void reset() {
		Drawable d = getDrawable();
		if (d == null || getWidth() == 0 || getHeight() == 0) {
			return;
		}
		float w = getWidth();
		float h = (float) (w * ratio);
		if (h > getHeight()) {
			h = getHeight();
			w = (float) (h / ratio);
		}
		frame.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
		initScale = Math.max(w / d.getIntrinsicWidth(), h / d.getIntrinsicHeight());
		matrix.setScale(initScale, initScale);
		matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * initScale) / 2,
				(getHeight() - d.getIntrinsicHeight() * initScale) / 2);
		setImageMatrix(matrix);
	}

	public float getScale() {
		float[] values = new float[9];
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	/**
	 * Moves the photo back over any part of the frame it left bare, and shows the new place.
	 */
	private void cover() {
		Drawable d = getDrawable();
		RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		matrix.mapRect(r);
		float dx = r.left > frame.left ? frame.left - r.left : (r.right < frame.right ? frame.right - r.right : 0);
		float dy = r.top > frame.top ? frame.top - r.top : (r.bottom < frame.bottom ? frame.bottom - r.bottom : 0);
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getDrawable() == null || gestureDetector.onTouchEvent(event)) {
			return true;
		}
		scaleDetector.onTouchEvent(event);
		// The drag follows the middle of the fingers; a finger more or less starts it afresh.
		int count = event.getPointerCount();
		float x = 0;
		float y = 0;
		for (int i = 0; i < count; i++) {
			x += event.getX(i) / count;
			y += event.getY(i) / count;
		}
		if (count != lastPointerCount) {
			lastPointerCount = count;
			lastX = x;
			lastY = y;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (!isAutoScaling) {
				matrix.postTranslate(x - lastX, y - lastY);
				cover();
			}
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastPointerCount = 0;
			break;
		}
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		if (isAutoScaling) {
			return true;
		}
		float scale = getScale();
		float target = Math.max(initScale, Math.min(scale * detector.getScaleFactor(), initScale * MAX_ZOOM));
		matrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
		cover();
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawRect(0, 0, getWidth(), frame.top, shade);
		canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shade);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, shade);
		canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shade);
		canvas.drawRect(frame, border);
	}

	/**
	 * The part of the photo inside the frame, at the size the frame has on screen.
	 */
	public Bitmap clip() {
		Bitmap bitmap = Bitmap.createBitmap(Math.round(frame.width()), Math.round(frame.height()),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.translate(-frame.left, -frame.top);
		canvas.concat(matrix);
		getDrawable().draw(canvas);
		return bitmap;
	}

	/**
	 * Scales by 7% every 16 ms about (x, y) until the target scale is reached.
	 */
	class AutoScaleRunnable implements Runnable {
		private final float target;
		private final float x;
		private final float y;
		private final float step;

		AutoScaleRunnable(float target, float x, float y) {
			this.target = target;
			this.x = x;
			this.y = y;
			step = getScale() < target ? 1.07f : 0.93f;
		}

		@Override
		public void run() {
			matrix.postScale(step, step, x, y);
			float scale = getScale();
			if (step > 1 ? scale < target : scale > target) {
				cover();
				postDelayed(this, 16);
			} else {
				matrix.postScale(target / scale, target / scale, x, y);
				cover();
				isAutoScaling = false;
			}
		}
	}
}

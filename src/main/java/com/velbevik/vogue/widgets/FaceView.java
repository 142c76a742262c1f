package com.velbevik.vogue.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.velbevik.vogue.R;

/**
 * Shows a photo fitted to the view (whole inside it, or filling it when FitImage is off) that the
 * user pans and zooms with the handlers MyGestureDetector calls, from raw screen coordinates. A
 * tap and, in preview mode, a long press reach their listeners. With the magnifier on, the part
 * under the finger shows enlarged in a circle.
 */
public class FaceView extends View {

	public interface OnSingleClickListener {
		void onSingleClick();
	}

	public interface OnPreviewLongClickListener {
		void onLongClick();
	}

	// Zoom limit and double-tap zoom, as multiples of the fitted scale.
	private static final float MAX_ZOOM = 4f;
	private static final float DOUBLE_TAP_ZOOM = 2f;

	private Bitmap bitmap;
	private Matrix matrix = new Matrix();
	private Matrix startMatrix = new Matrix();
	private float startMidX;
	private float startMidY;
	private float fitScale = 1f;
	private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private boolean needFitInImage = true;
	private boolean showMagnifier;
	private boolean isPreview;
	private boolean touching;
	private float touchX;
	private float touchY;
	private int[] location = new int[2];
	private OnSingleClickListener singleClickListener;
	private OnPreviewLongClickListener longClickListener;

	public FaceView(Context context) {
		super(context);
	}

	public FaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FaceView);
		if (a.hasValue(R.styleable.FaceView_Background)) {
			setBackgroundColor(a.getColor(R.styleable.FaceView_Background, Color.BLACK));
		}
		Drawable background = a.getDrawable(R.styleable.FaceView_BackgroundDrawable);
		if (background != null) {
			setBackgroundDrawable(background);
		}
		needFitInImage = a.getBoolean(R.styleable.FaceView_FitImage, true);
		showMagnifier = a.getBoolean(R.styleable.FaceView_showMagnifier, false);
		a.recycle();
	}

	public void setFaceBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		fit();
	}

	public void setNeedFitInImage(boolean needFitInImage) {
		this.needFitInImage = needFitInImage;
		fit();
	}

	public void setShowMagnifier(boolean showMagnifier) {
		this.showMagnifier = showMagnifier;
	}

	public void setIsPreview(boolean isPreview) {
		this.isPreview = isPreview;
	}

	public void setOnSingleClickListener(OnSingleClickListener listener) {
		singleClickListener = listener;
	}

	public void setOnPreviewLongClickListener(OnPreviewLongClickListener listener) {
		longClickListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	private void fit() {
		if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
			float sx = (float) getWidth() / bitmap.getWidth();
			float sy = (float) getHeight() / bitmap.getHeight();
			fitScale = needFitInImage ? Math.min(sx, sy) : Math.max(sx, sy);
			matrix.setScale(fitScale, fitScale);
			keepInView();
		}
		invalidate();
	}

	/**
	 * Centres the photo along a side where it is smaller than the view, and closes any gap along a
	 * side where it is larger.
	 */
	private void keepInView() {
		RectF r = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		matrix.mapRect(r);
		matrix.postTranslate(shift(r.left, r.right, getWidth()), shift(r.top, r.bottom, getHeight()));
	}

	private static float shift(float start, float end, int size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		return start > 0 ? -start : (end < size ? size - end : 0);
	}

	private float scale() {
		float[] values = new float[9];
		matrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		canvas.drawBitmap(bitmap, matrix, paint);
		if (showMagnifier && touching) {
			float radius = Math.min(getWidth(), getHeight()) / 6f;
			// The circle sits in the top corner away from the finger.
			float cx = touchX < getWidth() / 2f ? getWidth() - radius : radius;
			Path circle = new Path();
			circle.addCircle(cx, radius, radius, Path.Direction.CW);
			int save = canvas.save();
			canvas.clipPath(circle);
			canvas.translate(cx, radius);
			canvas.scale(2f, 2f);
			canvas.translate(-touchX, -touchY);
			canvas.drawBitmap(bitmap, matrix, paint);
			canvas.restoreToCount(save);
		}
	}

	private void pan(float dx, float dy) {
		if (bitmap != null) {
			matrix.postTranslate(dx, dy);
			keepInView();
			invalidate();
		}
	}

	public void handleLongPress(float x, float y) {
		if (isPreview && longClickListener != null) {
			longClickListener.onLongClick();
		}
	}

	/**
	 * @param event 0 finger down, 1 moving, 2 up or anything else
	 */
	public boolean handleTouch(int event, float x, float y) {
		getLocationOnScreen(location);
		touching = event != 2;
		touchX = x - location[0];
		touchY = y - location[1];
		if (showMagnifier) {
			invalidate();
		}
		return showMagnifier;
	}

	public boolean handleScroll(float x1, float y1, float x2, float y2, float distanceX, float distanceY) {
		pan(-distanceX, -distanceY);
		return true;
	}

	/**
	 * A fling does not move the photo further.
	 */
	public boolean handleFling(float x1, float y1, float x2, float y2, float velocityX, float velocityY) {
		return false;
	}

	public void handleScrollEnd(float x1, float y1, float x2, float y2, float distanceX, float distanceY) {
		pan(0, 0);
	}

	public boolean handleDrag(float distanceX, float distanceY) {
		pan(-distanceX, -distanceY);
		return true;
	}

	public boolean handleSingleTapUp(float x, float y) {
		return false;
	}

	public boolean handleSingleTapConfirmed(float x, float y) {
		if (singleClickListener != null) {
			singleClickListener.onSingleClick();
		}
		return true;
	}

	/**
	 * Zooms in around the tap, or back to the fitted photo when zoomed in already.
	 */
	public boolean handleDoubleTap(float x, float y) {
		if (bitmap == null) {
			return false;
		}
		if (scale() > fitScale * 1.01f) {
			fit();
		} else {
			getLocationOnScreen(location);
			matrix.postScale(DOUBLE_TAP_ZOOM, DOUBLE_TAP_ZOOM, x - location[0], y - location[1]);
			pan(0, 0);
		}
		return true;
	}

	public boolean handleTransformBegin(int x0, int y0, int x1, int y1) {
		getLocationOnScreen(location);
		startMatrix.set(matrix);
		startMidX = (x0 + x1) / 2f - location[0];
		startMidY = (y0 + y1) / 2f - location[1];
		return true;
	}

	/**
	 * Scales about the point between the fingers and follows it as it moves; the photo stays
	 * upright, so the angle is not used.
	 */
	public boolean handleTransform(int x0, int y0, int x1, int y1, float scale, float angle) {
		if (bitmap == null) {
			return false;
		}
		matrix.set(startMatrix);
		float start = scale();
		float target = Math.max(fitScale, Math.min(start * scale, fitScale * MAX_ZOOM));
		matrix.postScale(target / start, target / start, startMidX, startMidY);
		matrix.postTranslate((x0 + x1) / 2f - location[0] - startMidX, (y0 + y1) / 2f - location[1] - startMidY);
		invalidate();
		return true;
	}

	public void handleTransformEnd(int x0, int y0, int x1, int y1) {
		pan(0, 0);
	}
}

/*
 * A row of dot images marking the current page: setupDots creates one dot per page, and
 * setPageIndex moves the selected image from the old dot to the new one.
 */
package com.velbevik.vogue.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velbevik.vogue.R;

public class PageIndicator extends LinearLayout {

	private Context context;

	public PageIndicator(Context context) {
		super(context);
		setContext(context);
	}

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setContext(context);
	}

	private void setContext(Context context) {
		this.context = context;
	}

	private int pageCount = 0;

	public void setPageCount(int count) {
		setupDots(count, R.drawable.dian_push, R.drawable.dian);
	}

	private int currentIndex = 0;
	private ImageView[] dots = null;
	private int normalRes;
	private int selectedRes;

	public void setupDots(int count, int pushRes, int normalRes) {
		// With 0 or 1 pages no dots are added and the earlier dots, count and images stay as they
		// were.
		if (count <= 1) {
			return;
		}

		selectedRes = pushRes;
		this.normalRes = normalRes;

		pageCount = count;
		dots = new ImageView[pageCount];

		// 循环取得小点图片
		for (int i = 0; i < pageCount; i++) {
			dots[i] = new ImageView(context);
			// currentIndex is not reset, so after a rebuild the dot at the previous index starts
			// out selected.
			if (i == currentIndex) {
				dots[i].setImageResource(pushRes);
			} else {
				dots[i].setImageResource(normalRes);
			}
			// Padding is in pixels, 10 on each side.
			dots[i].setPadding(10, 0, 10, 0);
			addView(dots[i]);
		}
	}

	public void setPageIndex(int index) {
		// Out-of-range and unchanged indices are ignored.
		if (index < 0 || index >= pageCount) {
			return;
		}
		if ((index == currentIndex)) {
			return;
		}
		if (currentIndex >= 0 && currentIndex < pageCount) {
			dots[currentIndex].setImageResource(normalRes);
		}
		dots[index].setImageResource(selectedRes);
		currentIndex = index;
	}
}

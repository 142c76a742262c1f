/*
 * Text view that always reports itself focused and ignores focus changes, so TextView's marquee
 * scrolling keeps running without real focus.
 */
package com.velbevik.vogue.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context) {
		super(context);
	}

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The body is empty and skips super, so focus gain or loss never reaches TextView's own
	 * handling.
	 */
	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
	}

	// 始终视为获得焦点，使跑马灯一直滚动
	@Override
	public boolean isFocused() {
		return true;
	}
}

/*
 * Builds one bold white text view, centred in the preview layout and hidden at first, and
 * showCount later writes a count into it and sets its visibility. The view is added to the layout
 * once, in the constructor, so each TimerUI owns exactly one child of that preview.
 */
package com.arcsoft.camera.timermgr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.arcsoft.camera.systemmgr.ScaleUtils;
import com.arcsoft.camera.ui.PreviewLayout;

/**
 * The self-timer's seconds, large in the middle of the preview.
 */
public class TimerUI {
	private final TextView countView;

	public TimerUI(Context context, PreviewLayout previewLayout) {
		countView = new TextView(context);
		countView.setTextColor(Color.WHITE);
		countView.setTypeface(Typeface.DEFAULT_BOLD);
		// The size is in pixels, scaled from the 720 px design: on a 1080 px wide screen 200 *
		// 1080 / 720 gives 300 px.
		countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScaleUtils.scaleSize(200));
		// It starts invisible, so nothing shows until a count above 0 arrives.
		countView.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		previewLayout.addView(countView, lp);
	}

	/** Shows the seconds left; 0 hides the count. */
	public void showCount(int seconds) {
		countView.setText(String.valueOf(seconds));
		// The text is set even for 0 or a negative count; only the visibility decides whether it
		// is seen.
		countView.setVisibility(seconds > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}

package com.velbevik.vogue.widgets.wheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevik.vogue.R;
import com.velbevik.vogue.widgets.BarAnimation;

/**
 * A bottom panel with a title and one scrolling wheel of text entries. Confirm reports the index
 * the wheel stops on; cancel or a tap beside the panel closes it. An extra "add address" entry can
 * be shown above the wheel.
 */
public class CouponsWheelView extends RelativeLayout implements View.OnClickListener,
		NumberPicker.OnScrollListener, BarAnimation.OnAnimationListener,
		ValueAnimator.AnimatorUpdateListener {

	public interface OnWheelViewCallBackListener {
		void onWheelSelected(int index);

		default void onWheelCancel() {
		}

		/**
		 * The wheel came to rest after a scroll.
		 */
		default void onWheelIdle() {
		}

		default void onAddAddress() {
		}
	}

	private NumberPicker wheel;
	private TextView titleView;
	private View extraOption;
	private BarAnimation animation;
	private String[] items = new String[0];
	private OnWheelViewCallBackListener listener;

	public CouponsWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.coupons_wheel, this);
		wheel = (NumberPicker) findViewById(R.id.wheel_view);
		wheel.setOnScrollListener(this);
		titleView = (TextView) findViewById(R.id.title_name);
		extraOption = findViewById(R.id.add_address);
		extraOption.setOnClickListener(this);
		findViewById(R.id.shadow).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);
		animation = new BarAnimation(findViewById(R.id.bottom_layout), 1, false);
		animation.setOnAnimationListener(this);
		setVisibility(View.GONE);
	}

	public void setListener(OnWheelViewCallBackListener listener) {
		this.listener = listener;
	}

	/**
	 * Fills the wheel and puts it on entry index.
	 */
	public void setItems(String[] items, String title, int index) {
		this.items = items;
		titleView.setText(title);
		// The displayed values go first, so that a shorter list never meets the old bounds.
		wheel.setDisplayedValues(null);
		wheel.setMinValue(0);
		wheel.setMaxValue(Math.max(items.length - 1, 0));
		wheel.setDisplayedValues(items.length > 0 ? items : null);
		wheel.setValue(index);
		wheel.setWrapSelectorWheel(false);
		wheel.setVisibility(items.length > 0 ? View.VISIBLE : View.GONE);
	}

	public void setExtraOptionVisible(boolean visible) {
		extraOption.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void show() {
		setVisibility(View.VISIBLE);
		animation.show(true);
	}

	public void show(String[] items, String title, int index) {
		setItems(items, title, index);
		show();
	}

	public void dismiss() {
		animation.hide(true);
	}

	/**
	 * Rolls the wheel from its last entry back to the current one, so the user sees the entries
	 * it holds.
	 */
	public void autoScroll() {
		if (items.length > 1) {
			ValueAnimator scroll = ValueAnimator.ofInt(wheel.getMaxValue(), wheel.getValue());
			scroll.setDuration(80L * items.length);
			scroll.addUpdateListener(this);
			scroll.start();
		}
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		wheel.setValue((Integer) animation.getAnimatedValue());
	}

	@Override
	public void onClick(View v) {
		if (listener == null) {
			dismiss();
		} else if (v.getId() == R.id.add_address) {
			listener.onAddAddress();
		} else if (v.getId() == R.id.confirm && items.length > 0) {
			dismiss();
			listener.onWheelSelected(wheel.getValue());
		} else {
			dismiss();
			listener.onWheelCancel();
		}
	}

	@Override
	public void onScrollStateChange(NumberPicker view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && listener != null) {
			listener.onWheelIdle();
		}
	}

	@Override
	public void onAnimationEnd(boolean visible) {
		if (!visible) {
			setVisibility(View.GONE);
		}
	}
}

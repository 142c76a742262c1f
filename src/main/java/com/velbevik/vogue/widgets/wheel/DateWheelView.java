package com.velbevik.vogue.widgets.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;

import com.velbevik.vogue.R;
import com.velbevik.vogue.widgets.BarAnimation;

import java.util.Calendar;

/**
 * A bottom panel with year, month and day wheels, from 1946 to this year. Confirm reports the
 * date (month and day counted from 1); the day wheel follows the length of the chosen month.
 */
public class DateWheelView extends RelativeLayout implements View.OnClickListener,
		NumberPicker.OnValueChangeListener, BarAnimation.OnAnimationListener {

	public interface OnDateWheelViewCallBackListener {
		void onDateChanged(int year, int month, int day);
	}

	private static final int FIRST_YEAR = 1946;

	private NumberPicker yearWheel;
	private NumberPicker monthWheel;
	private NumberPicker dayWheel;
	private BarAnimation animation;
	private OnDateWheelViewCallBackListener listener;

	public DateWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.date_wheel, this);
		yearWheel = (NumberPicker) findViewById(R.id.wheel_year);
		yearWheel.setMinValue(FIRST_YEAR);
		yearWheel.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
		yearWheel.setOnValueChangedListener(this);
		monthWheel = (NumberPicker) findViewById(R.id.wheel_month);
		monthWheel.setMinValue(1);
		monthWheel.setMaxValue(12);
		monthWheel.setOnValueChangedListener(this);
		dayWheel = (NumberPicker) findViewById(R.id.wheel_day);
		dayWheel.setMinValue(1);
		// A day past the end of the month stops on its last day instead of wrapping round.
		dayWheel.setWrapSelectorWheel(false);
		findViewById(R.id.shadow).setOnClickListener(this);
		findViewById(R.id.cancel).setOnClickListener(this);
		findViewById(R.id.confirm).setOnClickListener(this);
		animation = new BarAnimation(findViewById(R.id.bottom_layout), 1, false);
		animation.setOnAnimationListener(this);
		setVisibility(View.GONE);
	}

	public void setListener(OnDateWheelViewCallBackListener listener) {
		this.listener = listener;
	}

	/**
	 * Puts the wheels on the given indexes: years counted from 1946, months and days from 0.
	 */
	public void setDate(int yearIndex, int monthIndex, int dayIndex) {
		yearWheel.setValue(FIRST_YEAR + yearIndex);
		monthWheel.setValue(monthIndex + 1);
		onValueChange(monthWheel, 0, monthWheel.getValue());
		dayWheel.setValue(dayIndex + 1);
	}

	public void show() {
		setVisibility(View.VISIBLE);
		animation.show(true);
	}

	/**
	 * Gives the day wheel as many days as the chosen month has.
	 */
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		Calendar month = Calendar.getInstance();
		month.clear();
		month.set(yearWheel.getValue(), monthWheel.getValue() - 1, 1);
		dayWheel.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
		dayWheel.setWrapSelectorWheel(false);
	}

	@Override
	public void onClick(View v) {
		animation.hide(true);
		if (v.getId() == R.id.confirm && listener != null) {
			listener.onDateChanged(yearWheel.getValue(), monthWheel.getValue(), dayWheel.getValue());
		}
	}

	@Override
	public void onAnimationEnd(boolean visible) {
		if (!visible) {
			setVisibility(View.GONE);
		}
	}
}

/*
 * Date wheel callback that saves the chosen birthday and copies the year, month and day into the
 * activity's userInfo.
 */
package com.velbevik.vogue.account;

import com.velbevik.vogue.widgets.wheel.DateWheelView;

import java.util.Calendar;

/**
 * 生日Wheel滚动监听器
 * 
 */
class BirthdayWheelListener implements DateWheelView.OnDateWheelViewCallBackListener {
	final AccountActivity activity;

	BirthdayWheelListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateChanged(int year, int month, int day) {
		Calendar.getInstance();

		activity.saveBirthday(year, month, day);
		// Month and day are stored exactly as the wheel reports them, with no offset applied.
		activity.userInfo.setBirday_year(year);
		activity.userInfo.setBirday_month(month);
		activity.userInfo.setBirday_day(day);
	}
}

package com.velbevik.vogue.account;

import com.velbevik.vogue.R;
import com.velbevik.vogue.widgets.wheel.DateWheelView;

/**
 * 生日Wheel滚动监听器
 * 
 */
class DateWheelListener implements DateWheelView.OnDateWheelViewCallBackListener {
	final ImageFileActivity activity;

	DateWheelListener(ImageFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDateChanged(int year, int month, int day) {
		// The row shows the date as fillUserInfo does, e.g. "1990-5-3", and the three parts go out
		// in one request.
		activity.userInfo.setBirday_year(year);
		activity.userInfo.setBirday_month(month);
		activity.userInfo.setBirday_day(day);
		activity.ageText.setText(year + "-" + month + "-" + day);
		activity.ageText.setTextColor(activity.getResources().getColor(
				R.color.title_text));
		activity.saveBirthday(year, month, day);
	}
}

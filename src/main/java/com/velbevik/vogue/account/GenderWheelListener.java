package com.velbevik.vogue.account;

import com.velbevik.vogue.R;
import com.velbevik.vogue.widgets.wheel.CouponsWheelView;

/**
 * 性别滚动监听器
 * 
 */
class GenderWheelListener implements CouponsWheelView.OnWheelViewCallBackListener {
	final ImageFileActivity activity;
	private final String[] values;

	GenderWheelListener(ImageFileActivity activity, String[] values) {
		this.activity = activity;
		this.values = values;
	}

	@Override
	public void onWheelSelected(int position) {
		// Gender is stored as the 0-based index into the gender array, as fillUserInfo reads it.
		activity.genderText.setText(values[position]);
		activity.genderText.setTextColor(activity.getResources().getColor(
				R.color.title_text));
		activity.userInfo.setGender(position);
		activity.saveEditField("gender", String.valueOf(position));
	}
}

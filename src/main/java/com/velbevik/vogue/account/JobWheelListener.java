package com.velbevik.vogue.account;

import com.velbevik.vogue.R;
import com.velbevik.vogue.widgets.wheel.CouponsWheelView;

/**
 * 职业滚动监听器
 * 
 */
class JobWheelListener implements CouponsWheelView.OnWheelViewCallBackListener {
	final ImageFileActivity activity;
	private final String[] values;

	JobWheelListener(ImageFileActivity activity, String[] values) {
		this.activity = activity;
		this.values = values;
	}

	@Override
	public void onWheelSelected(int position) {
		// The identity is stored as its text, which editJob matches to find the wheel position.
		activity.jobText.setText(values[position]);
		activity.jobText.setTextColor(activity.getResources().getColor(
				R.color.title_text));
		activity.userInfo.setIdentity(values[position]);
		activity.saveEditField("identity", values[position]);
	}
}

/*
 * Reacts to the shoulder-width wheel in BodyActivity: the chosen string is shown in the shoulder
 * row, stored on the cached user and handed to updateEditInfo as "shoulder".
 */
package com.velbevik.vogue.account;

import com.velbevik.vogue.R;
import com.velbevik.vogue.widgets.wheel.CouponsWheelView;

/**
 * 肩宽滚动监听器
 * 
 */
class ShoulderWheelListener implements CouponsWheelView.OnWheelViewCallBackListener
{
	final BodyActivity bodyActivity;
	/**
	 * Must list the wheel's items in the same order, because the position indexes it with no
	 * mapping.
	 */
	private final String[] shoulderOptions;
	
	ShoulderWheelListener(BodyActivity activity, String[] shoulderArray) {
		this.bodyActivity = activity;
		this.shoulderOptions = shoulderArray;
	}

	@Override
	public void onWheelSelected(int position) 
	{
		// Same as SleeveWheelListener: the row, the cached user and the "shoulder" edit change together.
		String shoulder = shoulderOptions[position];
		
		bodyActivity.shoulderView.setText(shoulder);
		bodyActivity.shoulderView.setTextColor(bodyActivity.getResources().getColor(R.color.title_text));
		
		bodyActivity.userInfo.setShoulder(shoulder);
		bodyActivity.updateEditInfo("shoulder", shoulder);
	}
}

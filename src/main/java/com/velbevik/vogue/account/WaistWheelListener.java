/*
 * Applies a waist-size wheel pick in BodyActivity. The text lands in the waist row, in the cached
 * user's waistlines field and in an updateEditInfo entry keyed "waistlines", not "waist".
 */
package com.velbevik.vogue.account;

import com.velbevik.vogue.R;
import com.velbevik.vogue.widgets.wheel.CouponsWheelView;

/**
 * 腰围滚动监听器
 * 
 */
class WaistWheelListener implements CouponsWheelView.OnWheelViewCallBackListener
{
	final BodyActivity bodyActivity;
	/**
	 * Option strings in the wheel's order; the position selects one directly.
	 */
	private final String[] waistOptions;
	
	WaistWheelListener(BodyActivity activity, String[] waistArray) {
		this.bodyActivity = activity;
		this.waistOptions = waistArray;
	}

	@Override
	public void onWheelSelected(int position) 
	{
		// Same as SleeveWheelListener: the row, the cached user and the "waistlines" edit change together.
		String waist = waistOptions[position];
		
		bodyActivity.waistView.setText(waist);
		bodyActivity.waistView.setTextColor(bodyActivity.getResources().getColor(R.color.title_text));
		
		bodyActivity.userInfo.setWaistlines(waist);
		bodyActivity.updateEditInfo("waistlines", waist);
	}
}

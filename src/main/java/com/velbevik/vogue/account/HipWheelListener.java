/*
 * Applies a hip-size wheel pick in BodyActivity, keeping the visible row, the cached user and the
 * pending "hip" edit in step through updateEditInfo.
 */
package com.velbevik.vogue.account;

import com.velbevik.vogue.R;
import com.velbevik.vogue.widgets.wheel.CouponsWheelView;

/**
 * 臀围滚动监听器
 * 
 */
class HipWheelListener implements CouponsWheelView.OnWheelViewCallBackListener
{
	final BodyActivity bodyActivity;
	/**
	 * Indexed directly by the wheel position, so its order must match the wheel's items.
	 */
	private final String[] hipOptions;
	
	HipWheelListener(BodyActivity activity, String[] hipArray) {
		this.bodyActivity = activity;
		this.hipOptions = hipArray;
	}

	@Override
	public void onWheelSelected(int position) 
	{
		// Same as SleeveWheelListener: the row, the cached user and the "hip" edit change together.
		String hip = hipOptions[position];
		
		bodyActivity.hipView.setText(hip);
		bodyActivity.hipView.setTextColor(bodyActivity.getResources().getColor(R.color.title_text));
		
		bodyActivity.userInfo.setHip(hip);
		bodyActivity.updateEditInfo("hip", hip);
	}
}

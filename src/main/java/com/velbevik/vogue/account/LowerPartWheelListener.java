/*
 * Handles the lower-garment size wheel in BodyActivity: the picked string goes to the lower-part
 * row, to the cached user as downpart and to updateEditInfo under "downpart".
 */
package com.velbevik.vogue.account;

import com.velbevik.vogue.R;
import com.velbevik.vogue.widgets.wheel.CouponsWheelView;

/**
 * 下装尺码滚动监听器
 * 
 */
class LowerPartWheelListener implements CouponsWheelView.OnWheelViewCallBackListener
{
	final BodyActivity bodyActivity;
	/**
	 * Option strings in wheel order; a position outside the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private final String[] lowerPartOptions;
	
	LowerPartWheelListener(BodyActivity activity, String[] lowerPartArray) {
		this.bodyActivity = activity;
		this.lowerPartOptions = lowerPartArray;
	}

	@Override
	public void onWheelSelected(int position) 
	{
		// Same as SleeveWheelListener: the row, the cached user and the "downpart" edit change together.
		String lowerPart = lowerPartOptions[position];
		
		bodyActivity.lowerPartView.setText(lowerPart);
		bodyActivity.lowerPartView.setTextColor(bodyActivity.getResources().getColor(R.color.title_text));
		
		bodyActivity.userInfo.setDownpart(lowerPart);
		bodyActivity.updateEditInfo("downpart", lowerPart);
	}
}

/*
 * Applies an upper-garment size pick from the wheel in BodyActivity; the string goes to the
 * upper-part row, to the cached user as upperpart, and to updateEditInfo as "upperpart".
 */
package com.velbevik.vogue.account;

import com.velbevik.vogue.R;
import com.velbevik.vogue.widgets.wheel.CouponsWheelView;

/**
 * 上衣尺码滚动监听器
 * 
 */
class UpperPartWheelListener implements CouponsWheelView.OnWheelViewCallBackListener
{
	final BodyActivity bodyActivity;
	/**
	 * Indexed by the wheel position with no bounds check, so it has to list the same items as the
	 * wheel.
	 */
	private final String[] upperPartOptions;
	
	UpperPartWheelListener(BodyActivity activity, String[] upperPartArray) {
		this.bodyActivity = activity;
		this.upperPartOptions = upperPartArray;
	}

	@Override
	public void onWheelSelected(int position) 
	{
		// Same as SleeveWheelListener: the row, the cached user and the "upperpart" edit change together.
		String upperPart = upperPartOptions[position];
		
		bodyActivity.upperPartView.setText(upperPart);
		bodyActivity.upperPartView.setTextColor(bodyActivity.getResources().getColor(R.color.title_text));
		
		bodyActivity.userInfo.setUpperpart(upperPart);
		bodyActivity.updateEditInfo("upperpart", upperPart);
	}
}

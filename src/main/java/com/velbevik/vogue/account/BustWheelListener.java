/*
 * Turns a wheel position into one of the option strings given by the activity, using the position
 * directly as the array index.
 */
package com.velbevik.vogue.account;

import com.velbevik.vogue.R;
import com.velbevik.vogue.widgets.wheel.CouponsWheelView;

/**
 * 胸围滚动监听器
 * 
 */
class BustWheelListener implements CouponsWheelView.OnWheelViewCallBackListener
{
	final BodyActivity bodyActivity;
	/**
	 * The order of these options must match the wheel's items, or the text stored will differ from
	 * the one shown on the wheel.
	 */
	private final String[] bustOptions;
	
	BustWheelListener(BodyActivity activity, String[] bustArray) {
		this.bodyActivity = activity;
		this.bustOptions = bustArray;
	}

	@Override
	public void onWheelSelected(int position) 
	{
		// Same as SleeveWheelListener: the row, the cached user and the "bust" edit change together.
		String bust = bustOptions[position];
		
		bodyActivity.bustView.setText(bust);
		// The colour is set again on each selection, as in the other wheel and select listeners.
		bodyActivity.bustView.setTextColor(bodyActivity.getResources().getColor(R.color.title_text));
		
		bodyActivity.userInfo.setBust(bust);
		bodyActivity.updateEditInfo("bust", bust);
	}
}

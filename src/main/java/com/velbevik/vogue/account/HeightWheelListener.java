package com.velbevik.vogue.account;

import com.velbevik.vogue.R;
import com.velbevik.vogue.widgets.wheel.CouponsWheelView;

/**
 * 身高滚动监听器
 * 
 */
class HeightWheelListener implements CouponsWheelView.OnWheelViewCallBackListener
{
	final BodyActivity bodyActivity;
	private final String[] heightOptions;
	
	HeightWheelListener(BodyActivity activity, String[] heightArray) {
		this.bodyActivity = activity;
		this.heightOptions = heightArray;
	}

	@Override
	public void onWheelSelected(int position) 
	{
		// The item is a plain number of centimetres; the row shows it with the unit, as refreshUserInfoViews does.
		String height = heightOptions[position];
		
		bodyActivity.heightView.setText(height + bodyActivity.getString(R.string.str_cm));
		bodyActivity.heightView.setTextColor(bodyActivity.getResources().getColor(R.color.title_text));
		
		bodyActivity.userInfo.setHeight(Integer.parseInt(height));
		bodyActivity.updateEditInfo("height", height);
	}
}

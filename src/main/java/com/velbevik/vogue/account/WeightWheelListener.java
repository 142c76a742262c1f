package com.velbevik.vogue.account;

import com.velbevik.vogue.R;
import com.velbevik.vogue.widgets.wheel.CouponsWheelView;

/**
 * 体重滚动监听器
 * 
 */
class WeightWheelListener implements CouponsWheelView.OnWheelViewCallBackListener
{
	final BodyActivity bodyActivity;
	private final String[] weightOptions;
	
	WeightWheelListener(BodyActivity activity, String[] weightArray) {
		this.bodyActivity = activity;
		this.weightOptions = weightArray;
	}

	@Override
	public void onWheelSelected(int position) 
	{
		// The item is a plain number of kilograms; the row shows it with the unit, as refreshUserInfoViews does.
		String weight = weightOptions[position];
		
		bodyActivity.weightView.setText(weight + bodyActivity.getString(R.string.str_kg));
		bodyActivity.weightView.setTextColor(bodyActivity.getResources().getColor(R.color.title_text));
		
		bodyActivity.userInfo.setWeight(Double.parseDouble(weight));
		bodyActivity.updateEditInfo("weight", weight);
	}
}

/*
 * Handles the trouser-length wheel in BodyActivity; each pick updates the pants row, the cached
 * user and the edit sent through updateEditInfo under "pants".
 */
package com.velbevik.vogue.account;

import com.velbevik.vogue.R;
import com.velbevik.vogue.widgets.wheel.CouponsWheelView;

/**
 * 裤长滚动监听器
 * 
 */
class PantsWheelListener implements CouponsWheelView.OnWheelViewCallBackListener
{
	final BodyActivity bodyActivity;
	/**
	 * Wheel options in display order; the position indexes it without a range check.
	 */
	private final String[] pantsOptions;
	
	PantsWheelListener(BodyActivity activity, String[] pantsArray) {
		this.bodyActivity = activity;
		this.pantsOptions = pantsArray;
	}

	@Override
	public void onWheelSelected(int position) 
	{
		// Same as SleeveWheelListener: the row, the cached user and the "pants" edit change together.
		String pants = pantsOptions[position];
		
		bodyActivity.pantsView.setText(pants);
		bodyActivity.pantsView.setTextColor(bodyActivity.getResources().getColor(R.color.title_text));
		
		bodyActivity.userInfo.setPants(pants);
		bodyActivity.updateEditInfo("pants", pants);
	}
}

/*
 * Applies a head-size wheel pick in BodyActivity: the chosen string from the options array is
 * shown in the head row, stored on the cached user and passed to updateEditInfo under the key
 * "head".
 */
package com.velbevik.vogue.account;

import com.velbevik.vogue.R;
import com.velbevik.vogue.widgets.wheel.CouponsWheelView;

/**
 * 头围滚动监听器
 * 
 */
class HeadWheelListener implements CouponsWheelView.OnWheelViewCallBackListener
{
	final BodyActivity bodyActivity;
	/**
	 * The wheel position indexes this array directly, so it must list the wheel's items in the
	 * same order.
	 */
	private final String[] headOptions;
	
	HeadWheelListener(BodyActivity activity, String[] headArray) {
		this.bodyActivity = activity;
		this.headOptions = headArray;
	}

	@Override
	public void onWheelSelected(int position) 
	{
		// Same as SleeveWheelListener: the row, the cached user and the "head" edit change together.
		String head = headOptions[position];
		
		bodyActivity.headView.setText(head);
		bodyActivity.headView.setTextColor(bodyActivity.getResources().getColor(R.color.title_text));
		
		bodyActivity.userInfo.setHead(head);
		bodyActivity.updateEditInfo("head", head);
	}
}

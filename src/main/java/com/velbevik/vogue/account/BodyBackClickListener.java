/*
 * Closes BodyActivity when the title bar's back button, to which initTitleBar attaches this
 * listener, is clicked.
 */
package com.velbevik.vogue.account;

import android.view.View;

class BodyBackClickListener implements View.OnClickListener
{
	final BodyActivity bodyActivity;
	
	BodyBackClickListener(BodyActivity activity) {
		this.bodyActivity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		bodyActivity.finish();
	}
	
}

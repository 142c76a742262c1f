/*
 * Click handler that only shows the str_only_support_hz toast; it sends no request and changes no
 * state.
 */
package com.velbevik.vogue;

import android.view.View;
import android.widget.Toast;

class HomeHzOnlyClickListener implements android.view.View.OnClickListener {
	
	final HomeActivity activity;
	
	HomeHzOnlyClickListener(HomeActivity a) {
		this.activity = a;
	}

	@Override
	public void onClick(View v)
	{
		Toast.makeText(activity, R.string.str_only_support_hz, Toast.LENGTH_SHORT).show();
	}
	
}

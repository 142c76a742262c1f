/*
 * Reports a finished address save to the caller: it returns the activity's address under
 * extra_address with RESULT_OK, shows a success toast and closes the screen.
 */
package com.velbevik.vogue.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.velbevik.vogue.R;

class AddressSaveResultRunnable implements Runnable
{
	final AddressSaveActivity addressActivity;
	
	AddressSaveResultRunnable(AddressSaveActivity activity)
	{
		this.addressActivity = activity;
	}
	
	@Override
	public void run() 
	{
		Intent intent = new Intent();
		intent.putExtra("extra_address", addressActivity.address);
		// The result must be set before finish so that the caller receives it.
		addressActivity.setResult(Activity.RESULT_OK, intent);
		Toast.makeText(addressActivity, R.string.str_save_success, Toast.LENGTH_SHORT).show();
		addressActivity.finish();
	}
}

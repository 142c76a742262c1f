/*
 * Handles the result of a UmengUpdateAgent update check by showing a short toast on the held
 * activity. Status 0 also starts the download with the returned UpdateResponse.
 */
package com.velbevik.vogue.utils;

import android.app.Activity;
import android.widget.Toast;

import com.velbevik.vogue.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class ToastUpdateListener implements UmengUpdateListener {
	private final Activity activity;

	ToastUpdateListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
		// Statuses 1, 2 and 3 each map to one string resource; any other value shows nothing.
		switch (updateStatus) {
		case 0:
			UmengUpdateAgent.startDownload(this.activity, updateInfo);
			Toast.makeText(this.activity, R.string.str_start_download,
					Toast.LENGTH_SHORT).show();
			break;
		case 1:
			Toast.makeText(this.activity, R.string.str_not_update,
					Toast.LENGTH_SHORT).show();
			break;
		case 2:
			Toast.makeText(this.activity, R.string.str_err_not_wifi,
					Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(this.activity, R.string.str_err_time_out,
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}

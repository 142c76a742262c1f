/*
 * Listener for a Qzone share result: an error shows the SDK's message as a toast, a cancel does
 * nothing, and completion shows an upload success toast when ret is zero.
 */
package com.velbevik.vogue.widgets;

import android.widget.Toast;

import com.velbevik.vogue.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class ShareQzoneListener implements IUiListener {
	final ShareView owner;

	ShareQzoneListener(ShareView owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel() {

	}

	@Override
	public void onError(UiError error) {
		Toast.makeText(this.owner.activity, error.errorMessage,
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Object repsone) {
		JSONObject response = (JSONObject) repsone;

		try {
			// Any other ret value shows nothing, and a missing ret field throws a JSONException
			// that is only printed.
			if (response.getInt("ret") == 0)
				Toast.makeText(this.owner.activity, R.string.str_upload_success,
						Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Listener for a Weibo share result that shows a long toast in each case: a failure text with the
 * exception message appended, a success text, or a cancel text.
 */
package com.velbevik.vogue.widgets;

import android.os.Bundle;
import android.widget.Toast;

import com.velbevik.vogue.R;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class ShareWeiboListener implements WeiboAuthListener {
	final ShareView owner;

	ShareWeiboListener(ShareView owner) {
		this.owner = owner;
	}

	@Override
	public void onWeiboException(WeiboException error) {
		// The exception message follows the localized failure string directly, after a fixed
		// English label.
		Toast.makeText(
				this.owner.activity,
				this.owner.activity.getString(R.string.str_stareto_failed)
						+ "Error Message: " + error.getMessage(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onComplete(Bundle bundle) {
		Toast.makeText(this.owner.activity, R.string.str_share_success,
				Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCancel() {
		Toast.makeText(this.owner.activity, R.string.str_share_cancel,
				Toast.LENGTH_LONG).show();
	}
}

/*
 * Editor action listener that saves the nickname when the keyboard's Done action fires.
 */
package com.velbevik.vogue.account;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 软键盘确认按钮点击监听器
 * 
 */
class EditorDoneListener implements TextView.OnEditorActionListener {
	final AccountActivity activity;

	EditorDoneListener(AccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			activity.saveNickname();
		}
		// Returning false leaves the action unconsumed, so the default Done handling still runs.
		return false;
	}
}

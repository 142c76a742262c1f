/*
 * Turns a click on a push notification's custom action into a start of HomeActivity with the
 * message's data attached as extras. The JSON in the message's custom field is parsed, and the
 * type, msgid, msgtype, param and title keys are copied one at a time, so a missing or malformed
 * key loses only that extra. param and title are passed through RPCClient.urlDecode first. The
 * launchApp, openUrl and openActivity overrides only call the base class.
 */
package com.velbevik.vogue.push;

import android.content.Context;
import android.content.Intent;

import com.velbevik.vogue.HomeActivity;
import com.velbevik.vogue.server.RPCClient;
import com.velbevik.vogue.utils.DateUtils;
import com.velbevik.vogue.utils.LogUtils;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class CustomNotificationHandler extends UmengNotificationClickHandler {
	
	private final static String TAG = CustomNotificationHandler.class.getSimpleName();
	

	public static final String KEY_TYPE = "type";
	
	public static final String KEY_PARAM = "param";
	
	public static final String KEY_TITLE = "title";
	
	public static final String KEY_MSG_ID = "msgid";
	
	public static final String KEY_MSG_TYPE = "msgtype";
	
	@Override
	public void launchApp(Context context, UMessage msg) {
		super.launchApp(context, msg);
	}

	@Override
	public void openUrl(Context context, UMessage msg) {
		super.openUrl(context, msg);
	}

	@Override
	public void openActivity(Context context, UMessage msg) {
		super.openActivity(context, msg);
	}

	@Override
	public void dealWithCustomAction(Context context, UMessage msg) { 
		super.dealWithCustomAction(context, msg);
		Intent intent = new Intent(context, HomeActivity.class);
		String custom = msg.custom;
		if (!DateUtils.isBlank(custom)) {
			JSONObject jsonObj = null;
			try {
				jsonObj = new JSONObject(custom);
			} catch (Exception e1) {
				LogUtils.debug(TAG, e1.getMessage());
			}
			// An empty object such as {} adds no extras.
			if (jsonObj != null && jsonObj.length() > 0) {
				try {
					// getInt also accepts a numeric string, so {"type":"3"} and {"type":3} both
					// give the int extra 3. A non-numeric value throws and the extra is left out.
					intent.putExtra(KEY_TYPE, jsonObj.getInt(KEY_TYPE));
				} catch (Exception e) {
					LogUtils.debug(TAG, e.getMessage());
				}
				try {
					// getString also turns a number into text, so {"msgid":42} is stored as the
					// string "42".
					intent.putExtra(KEY_MSG_ID, jsonObj.getString(KEY_MSG_ID));
				} catch (Exception e) {
					LogUtils.debug(TAG, e.getMessage());
				}
				try {
					intent.putExtra(KEY_MSG_TYPE, jsonObj.getInt(KEY_MSG_TYPE));
				} catch (Exception e) {
					LogUtils.debug(TAG, e.getMessage());
				}
				try {
					intent.putExtra(KEY_PARAM, RPCClient.urlDecode(jsonObj.getString(KEY_PARAM)));
				} catch (Exception e) {
					LogUtils.debug(TAG, e.getMessage());
				}
				try {
					intent.putExtra(KEY_TITLE, RPCClient.urlDecode(jsonObj.getString(KEY_TITLE)));
				} catch (Exception e) {
					LogUtils.debug(TAG, e.getMessage());
				}
			}
		}
		
		// The context given here need not be an Activity, and Android needs FLAG_ACTIVITY_NEW_TASK
		// to start an activity from any other context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("extra_has_push", true);
		context.startActivity(intent);
	}

}

/*
 * Applies an image upload result to the chat on whichever thread runs it. A code of 200 together
 * with a response code of 1 updates the message at the given position with the returned URL. Any
 * other outcome marks that message as failed and shows a toast.
 */
package com.velbevik.vogue.chats;

import android.widget.Toast;

import com.velbevik.vogue.R;
import com.velbevik.vogue.data.UploadImageRes;

class UploadResultTask implements Runnable {
	
	final ChatActivity activity;
	
	private final int code;
	private final Object response;
	private final int position;
	
	UploadResultTask(ChatActivity activity, int code, Object response, int position) {
		this.activity = activity;	
		this.code = code;
		this.response = response;
		this.position = position;
	}
	
	@Override
	public void run() {
		if (code == 200) {

			// The response is cast only after a 200 code; a null response is then treated as a
			// failure.
			UploadImageRes res = (UploadImageRes) response;
			if (res != null && res.getCode() == 1) {
				activity.updateUploadedMsg(position, res.getUrl());
			} else {
				activity.markSendFailed(position);
				Toast.makeText(activity, R.string.str_send_msg_failed,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			activity.markSendFailed(position);
			Toast.makeText(activity, R.string.str_send_msg_failed,
					Toast.LENGTH_SHORT).show();
		}
	}

}

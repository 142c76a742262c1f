/*
 * Forwards a finished recording's length in seconds and its file path to the activity, which sends
 * it as a voice message.
 */
package com.velbevik.vogue.chats;

class RecordFinishListener implements AudioRecordButton.AudioFinishRecorderListener {

	final ChatActivity activity;

	RecordFinishListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish(float seconds, String filePath) {
		activity.sendVoice(seconds, filePath);
	}
}

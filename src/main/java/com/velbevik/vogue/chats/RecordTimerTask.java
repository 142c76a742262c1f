/*
 * Background loop that counts recording time in 0.1-second steps while the button is timing. It
 * posts volume updates to the button's handler and enforces a 60-second cap.
 */
package com.velbevik.vogue.chats;

class RecordTimerTask implements Runnable {
	
	final AudioRecordButton recordButton;
	
	RecordTimerTask(AudioRecordButton recordButton) {
		this.recordButton = recordButton;
	}
	
	@Override
    public void run() {
	    
		while (recordButton.timing && !recordButton.canRecord) {
				
			try {
				Thread.sleep(100);
				recordButton.recordTime += 0.1f;
				
				// Between 50 and 60 seconds, it posts message 275 while recording, in place of a
				// volume update, and skips the cap check.
				if ((60 - recordButton.recordTime) < 10 && recordButton.recordTime <= 60) {
					if (recordButton.state == AudioRecordButton.STATE_RECORDING) {
						recordButton.handler.sendEmptyMessage(275);
					}
					continue;
				}
				// Past 60 seconds, the time is clamped to 60 and reported, recording stops, the
				// flags are reset, and a state reset is posted to the handler's thread. Setting
				// timing to false ends the loop.
				if (recordButton.recordTime > 60) {
					recordButton.recordTime = 60f;
					if (recordButton.finishListener != null) {
						recordButton.finishListener.onFinish(recordButton.recordTime, recordButton.audioManager.getCurrentFilePath());
					}
					
					recordButton.dialogManager.dismiss();
					recordButton.audioManager.stopRecording();
					recordButton.timing = false;
					recordButton.recordStarted = false;
					recordButton.recordTime = 0f;
					
					recordButton.handler.post(new RecordStateResetRunnable(this));

					continue;
				}
				
				recordButton.handler.sendEmptyMessage(AudioRecordButton.MSG_VOLUME_CHANGED);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}

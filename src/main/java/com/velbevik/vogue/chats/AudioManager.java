/*
 * Records microphone audio into AMR files through one shared instance, and the first getInstance
 * call fixes its save directory. startRecording creates that directory if needed, names the file
 * with a random UUID, prepares and starts a MediaRecorder, then notifies the stage listener.
 * stopRecording releases the recorder, and cancelRecording also deletes the file. filePath keeps
 * the last file so the caller can read it after stopping.
 */
package com.velbevik.vogue.chats;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 采集音频
 */
public class AudioManager {
	private MediaRecorder recorder;
	private String saveDir;
	private String filePath;
	/** 录音状态 */
	private boolean recording;
	private static AudioManager instance;
	private AudioManager(String path) {

		saveDir = path;
	}
	
	/**
	 * Later calls return the existing instance and ignore their path argument.
	 */
	public static AudioManager getInstance(String path){
		
		if (instance == null) {
			synchronized (AudioManager.class) {
				if (instance == null) {
					instance = new AudioManager(path);
				}
			}
		}
		return instance;
	}

	public interface AudioStageListener {
		void onRecordStarted();
	}

	public AudioStageListener stageListener;

	// 对外的接口
	public void setOnAudioStageListener(AudioStageListener listener) {
		this.stageListener = listener;
	}
	public void startRecording() {
		try {
			// Cleared first so that a failure before start leaves volume sampling off.
			recording = false;
			File dir = new File(saveDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			String fileName = generateFileName();
			File file = new File(dir, fileName);

			filePath = file.getAbsolutePath();
			recorder = new MediaRecorder();
			recorder.setOutputFile(file.getAbsolutePath());
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.prepare();
			recorder.start();
			recording = true;
			if (stageListener!=null) {
				stageListener.onRecordStarted();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
			// After a failed setup this releases the half-built recorder.
			stopRecording();
		} catch (IOException e) {
			e.printStackTrace();
			stopRecording();
		}
	}

	private String generateFileName() {

		return UUID.randomUUID().toString() + ".amr";
	};

	public int getVolumeLevel(int maxLevel) {
		if (recording) {
			try {
				// getMaxAmplitude runs from 0 to 32767, so the result runs from 1 to maxLevel; for
				// example maxLevel 7 and amplitude 16384 give 7*16384/32768+1 = 3+1 = 4.
				return maxLevel * recorder.getMaxAmplitude() / 32768 + 1;
			} catch (Exception e) {
			}
		}
		return 1;

	}

	public void stopRecording() {

		if (recorder != null) {
			try {
				// stop throws if the recorder never started, for example after a failed prepare,
				// and release still runs afterwards.
				recorder.stop();
			} catch (Exception e) {
				e.printStackTrace();
			}
			recorder.release();
			recorder = null;
		}

	}

	public void cancelRecording() {
		stopRecording();
		if (filePath != null) {
			File file = new File(filePath);
			// Deletes the partly written file and forgets its path, so getCurrentFilePath then
			// returns null.
			file.delete();
			filePath = null;
		}
	}

	public String getCurrentFilePath() {

		return filePath;
	}

}

/*
 * Drives the voice-recording dialog. show inflates the layout and caches its child views, and the
 * other methods switch those views between the recording, cancel, too-short, volume and countdown
 * states. Every state method except showCountDown does nothing unless the dialog exists and is
 * showing, so they only take effect after show. dismiss clears the dialog reference, so the next
 * show builds a fresh dialog and rebinds the view fields to it.
 */
package com.velbevik.vogue.chats;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevik.vogue.R;

public class DialogManager {
	private Dialog dialog;
	private ImageView iconView; 
	private TextView countDownText;
	private ImageView voiceView;
	private TextView hintText;
	private Context context;
	private LinearLayout voiceLayout;

	public DialogManager(Context context) {
		this.context = context;
	}

	public void show() {
		dialog = new Dialog(context, R.style.Theme_audioDialog);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_manager, null);
		dialog.setContentView(view);
		
		voiceLayout = (LinearLayout) dialog.findViewById(R.id.voice_layout);
		iconView = (ImageView) dialog.findViewById(R.id.dialog_icon);
		voiceView = (ImageView) dialog.findViewById(R.id.dialog_voice);
		hintText = (TextView) dialog.findViewById(R.id.recorder_dialogtext);
		countDownText = (TextView) dialog.findViewById(R.id.count_down);

		dialog.show();
	}

	public void showRecording() {
		if (dialog != null && dialog.isShowing()) {
			voiceLayout.setVisibility(View.VISIBLE);
			countDownText.setVisibility(View.GONE);
			iconView.setVisibility(View.VISIBLE);
			voiceView.setVisibility(View.VISIBLE);
			hintText.setVisibility(View.VISIBLE);
			iconView.setImageResource(R.drawable.recorder);
			hintText.setText(R.string.str_slide_cancel);
			hintText.setBackground(null);
		}
	}

	public void showCancel() {
		if (dialog != null && dialog.isShowing()) {
			voiceLayout.setVisibility(View.VISIBLE);
			countDownText.setVisibility(View.GONE);
			iconView.setVisibility(View.VISIBLE);
			voiceView.setVisibility(View.GONE);
			hintText.setVisibility(View.VISIBLE);
			iconView.setImageResource(R.drawable.cancel);
			hintText.setText(R.string.str_up_cancle);
			hintText.setBackgroundResource(R.drawable.audio_cancel_bg);
		}
	}

	/**
	 * Hides the volume layout and reuses the countdown text to show a single exclamation mark; the
	 * icon and voice view settings are left as they were.
	 */
	public void showTooShort() {
		if (dialog != null && dialog.isShowing()) {
			voiceLayout.setVisibility(View.GONE);
			countDownText.setVisibility(View.VISIBLE);
			countDownText.setText("!");

			hintText.setText(R.string.str_too_short);
			hintText.setBackground(null);
		}
	}

	public void dismiss() {
		// A dialog that is not showing keeps its reference, so this call leaves it untouched.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public void updateVolume(int level) {
		if (dialog != null && dialog.isShowing()) {
			voiceLayout.setVisibility(View.VISIBLE);
			countDownText.setVisibility(View.GONE);

			// Looks up a drawable named "v" plus the level, so level 3 selects the drawable v3.
			// When no drawable has that name, getIdentifier returns 0.
			int resId = context.getResources().getIdentifier(
					"v" + level, "drawable", context.getPackageName());
			voiceView.setImageResource(resId);
		}
	}
	
	/**
	 * This method skips the dialog check that the others make, so show must already have bound the
	 * views.
	 */
	public void showCountDown(int recordTime) {
		// Only the last ten seconds of a 60-second limit show a countdown. A recordTime of 52
		// gives 8 remaining and the text "8"; at 50 or less nothing changes.
		if ((60 - recordTime) < 10) {
			voiceLayout.setVisibility(View.GONE);
			countDownText.setVisibility(View.VISIBLE);
			countDownText.setText(60 - recordTime + "");
			
			hintText.setText(R.string.str_slide_cancel);
			hintText.setBackground(null);
		}
	}

}

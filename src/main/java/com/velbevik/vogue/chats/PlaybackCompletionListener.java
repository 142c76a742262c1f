/*
 * Runs when a voice message stops playing. It stops the row's animation and puts back the static
 * icon for a sent or received message. It then asks the activity to play the voice at the next
 * index.
 */
package com.velbevik.vogue.chats;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.widget.ImageView;

import com.velbevik.vogue.R;
import com.velbevik.vogue.data.ChatMsgInfo;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	// 播放音频完成动画播放停止
	final ChatActivity activity;	
	private final AnimationDrawable animation;
	private final ChatMsgInfo msg;
	private final ImageView imageView;
	private final int index;

	PlaybackCompletionListener(ChatActivity activity, AnimationDrawable animation, ChatMsgInfo msg, ImageView imageview, int index) {
		this.activity = activity;
	    this.animation = animation;
		this.msg = msg;
		this.imageView = imageview;
		this.index = index;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		animation.stop();
		if (msg.getDirection() == ChatAdapter.ViewType.TYPE_SENT)
			imageView.setImageResource(R.drawable.v_anim3);
		else
			imageView.setImageResource(R.drawable.receive_v_anim3);
		// Passing index + 1 chains playback, so finishing item 4 requests item 5;
		// playReceivedVoice decides what plays.
		activity.playReceivedVoice(index + 1);
	}

}

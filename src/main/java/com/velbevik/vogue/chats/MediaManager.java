/*
 * Plays one chat voice message at a time through a single shared static MediaPlayer. It remembers
 * which message and list row the playback belongs to, so pause can reset that row's icon and
 * isCurrentPath can compare paths. play reuses an existing player after resetting it, and it
 * reports any failure through the completion listener, so callers get the same end signal either
 * way. release frees the player, and the next play creates a new one.
 */
package com.velbevik.vogue.chats;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velbevik.vogue.R;
import com.velbevik.vogue.data.ChatMsgInfo;

import java.io.IOException;

public class MediaManager {

	static MediaPlayer player;
	private static boolean paused;
	private static ChatMsgInfo currentMsg;
	private static RelativeLayout currentItem;

	public static void play(ChatMsgInfo msg, RelativeLayout item,
			MediaPlayer.OnCompletionListener onCompletionListener) {
		currentMsg = msg;
		currentItem = item;
		if (player == null) {
			player = new MediaPlayer();
			// The error listener is attached only when the player is first created; later plays
			// keep it.
			player.setOnErrorListener(new PlayerErrorListener());
		} else {
			// Resetting returns a reused player to the idle state so that a new data source can be
			// set.
			player.reset();
		}

		try {
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnCompletionListener(onCompletionListener);
			player.setDataSource(msg.getLocalPath());
			player.prepare();
			player.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			onPlayFailed(onCompletionListener);
		} catch (SecurityException e) {
			e.printStackTrace();
			onPlayFailed(onCompletionListener);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			onPlayFailed(onCompletionListener);
		} catch (IOException e) {
			e.printStackTrace();
			onPlayFailed(onCompletionListener);
		}
	}

	private static void onPlayFailed(
			MediaPlayer.OnCompletionListener onCompletionListener) {
		// Clears the row and the paused flag, then calls the listener with the shared player, so
		// the caller's end-of-playback handling runs as if playback had finished.
		currentItem = null;
		paused = false;
		if (onCompletionListener != null) {
			onCompletionListener.onCompletion(player);
		}
	}

	public static void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
			paused = true;
			ImageView picture = (ImageView) currentItem
					.findViewById(R.id.audio_anim);
			// Picks the still frame that matches the message direction, so a paused row shows the
			// same icon as a finished one.
			if (currentMsg.getDirection() == ChatAdapter.ViewType.TYPE_SENT)
				picture.setImageResource(R.drawable.v_anim3);
			else
				picture.setImageResource(R.drawable.receive_v_anim3);
		}
	}

	public static void resume() {
		if (player != null && paused) {
			player.start();
			paused = false;
		}
	}

	public static void release() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	public static boolean isPlaying() {
		if (player != null && player.isPlaying()) {
			return true;
		}
		return false;
	}

	/**
	 * Returns false when either path is null or empty; currentMsg must already have been set by
	 * play.
	 */
	public static boolean isCurrentPath(String newPath) {
		return currentMsg.getLocalPath() != null
				&& currentMsg.getLocalPath().length() != 0 && newPath != null
				&& newPath.length() != 0
				&& currentMsg.getLocalPath().equals(newPath);
	}

}

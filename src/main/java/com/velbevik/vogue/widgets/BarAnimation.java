package com.velbevik.vogue.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * Slides a panel in and out of view. The direction says where the panel comes from: 0 the top,
 * 1 the bottom, 2 the left and 3 the right. At the end of each slide the target is VISIBLE or
 * GONE and the listener hears the new state.
 */
public class BarAnimation extends AnimatorListenerAdapter {

	public interface OnAnimationListener {
		void onAnimationEnd(boolean visible);
	}

	private static final long DURATION = 300L;

	private View target;
	private int direction;
	private boolean shown;
	// The slide in progress, null when none runs.
	private Animator running;
	private OnAnimationListener listener;

	public BarAnimation(View target, int direction, boolean shown) {
		this.target = target;
		this.direction = direction;
		this.shown = shown;
	}

	public void setOnAnimationListener(OnAnimationListener listener) {
		this.listener = listener;
	}

	public void show() {
		show(true);
	}

	public void hide() {
		hide(true);
	}

	public void show(boolean animate) {
		slide(true, animate);
	}

	public void hide(boolean animate) {
		slide(false, animate);
	}

	/**
	 * Hides a shown panel, shows a hidden one.
	 */
	public void animate(boolean animate) {
		slide(!shown, animate);
	}

	public boolean isShowing() {
		return shown;
	}

	public boolean isHiding() {
		return !shown;
	}

	/**
	 * True when no slide is running.
	 */
	public boolean isFinished() {
		return running == null;
	}

	/**
	 * Records the state without moving the panel, e.g. for a panel the layout already shows.
	 */
	public void setShow(boolean shown) {
		this.shown = shown;
	}

	private void slide(boolean show, boolean animate) {
		shown = show;
		if (running != null) {
			// The cancelled slide no longer counts as running, so its end is ignored.
			Animator old = running;
			running = null;
			old.cancel();
		}
		if (!animate) {
			target.setTranslationX(0);
			target.setTranslationY(0);
			onAnimationEnd(null);
			return;
		}
		boolean vertical = direction == 0 || direction == 1;
		DisplayMetrics dm = target.getResources().getDisplayMetrics();
		// A panel that has not been laid out yet slides the length of the screen.
		float distance = vertical ? target.getHeight() : target.getWidth();
		if (distance == 0) {
			distance = vertical ? dm.heightPixels : dm.widthPixels;
		}
		if (direction == 0 || direction == 2) {
			distance = -distance;
		}
		target.setVisibility(View.VISIBLE);
		running = ObjectAnimator.ofFloat(target, vertical ? View.TRANSLATION_Y : View.TRANSLATION_X,
				show ? distance : 0, show ? 0 : distance);
		running.setDuration(DURATION);
		running.addListener(this);
		running.start();
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		if (animation != running) {
			return;
		}
		running = null;
		target.setVisibility(shown ? View.VISIBLE : View.GONE);
		if (!shown) {
			target.setTranslationX(0);
			target.setTranslationY(0);
		}
		if (listener != null) {
			listener.onAnimationEnd(shown);
		}
	}
}

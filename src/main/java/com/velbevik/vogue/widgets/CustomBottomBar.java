package com.velbevik.vogue.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Bottom bar whose show, hide and state calls all go through one BarAnimation instance built on
 * this view.
 */
public class CustomBottomBar extends LinearLayout {

	private static final String TAG = CustomBottomBar.class.getSimpleName();
	public static final int STATE_HIDDEN = 0;
	public static final int STATE_SHOWN = 1;

	// 动画类
	private BarAnimation animation = null;
	private int animationDirection = 0;

	public CustomBottomBar(Context context) {
		this(context, null);
	}

	public CustomBottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 创建并保存动画
		animation = new BarAnimation(this, 1, false);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * Use this to set the direction of the show animation of the Bar.
	 * 
	 * @param direction
	 *            0 for the default direction, any other value for the
	 *            opposite one.
	 */
	public void setAnimationDirection(int direction) {
		// Replaces the BarAnimation instance, so a listener or shown state set on the previous one
		// is dropped; call this before setOnAnimationListener. Zero maps to argument 1, any other
		// value to 3.
		animationDirection = direction;
		if (animationDirection == 0) {
			animation = new BarAnimation(this, 1, false);
		} else {
			animation = new BarAnimation(this, 3, false);
		}
	}

	/**
	 * This function shows the Bar, according to the value of
	 * animationDirection
	 */
	public void show() {
		animateShow(true);
	}

	/**
	 * This function shows the Bar.
	 * 
	 * @param animate
	 *            Defines whether or not we should animate the showing action.
	 */
	public void animateShow(boolean animate) {
		animation.show(animate);
	}

	/**
	 * This function hides the Bar, according to the value of animationDirection
	 */
	public void hide() {
		animateHide(true);
	}

	/**
	 * This function hides the Bar.
	 * 
	 * @param animate
	 *            Defines whether or not we should animate the hiding action.
	 */
	public void animateHide(boolean animate) {
		animation.hide(animate);
	}

	/**
	 * 判断面板是否显示出来
	 */
	public boolean isShowing() {
		return animation.isShowing();
	}

	public void setShow(boolean shown) {
		animation.setShow(shown);
	}

	public boolean isHidden() {
		return animation.isHiding();
	}

	/**
	 * Attaches to the current animation only; a later setAnimationDirection discards it.
	 */
	public void setOnAnimationListener(
			BarAnimation.OnAnimationListener listener) {
		animation.setOnAnimationListener(listener);
	}
}

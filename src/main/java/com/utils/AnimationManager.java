/*
 * Lazily created singleton that hands out a new 500 ms fade-out animation on each call, so
 * separate views never share one animation object.
 */
package com.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * 动画管理类
 */
public class AnimationManager {

	private static AnimationManager mInstance;

	private AnimationManager() {
	}

	/**
	 * Synchronized on the class so that two threads cannot create two instances.
	 */
	public static synchronized AnimationManager getInstance() {
		if (mInstance == null) {
			mInstance = new AnimationManager();
		}
		return mInstance;
	}

	/**
	 * 淡出动画，500毫秒，每次返回新对象
	 */
	public Animation getAlphaHideAnimation() {
		AlphaAnimation animation = new AlphaAnimation(1f, 0f);
		animation.setDuration(500);
		return animation;
	}
}

/*
 * Returns the screen's pixel width divided by the 720px design width, so a 1080px-wide screen
 * gives 1.5.
 */
package com.utils;

import android.content.Context;

/**
 * 屏幕相关工具
 */
public class ScreenUtils {

	// 设计稿宽度(px)
	private static final float DESIGN_WIDTH = 720f;

	/**
	 * 屏幕宽度相对设计稿的缩放比例
	 */
	public static float getRealScale(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
	}
}

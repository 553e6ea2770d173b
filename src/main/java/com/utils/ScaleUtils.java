/*
 * Multiplies a view tree's fixed sizes, margins, padding and text size by one factor, depth first,
 * truncating each result to an int. Running it twice on the same tree scales twice, e.g. 0.5
 * applied twice gives a quarter.
 */
package com.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 按比例缩放View及其子View
 */
public class ScaleUtils {

	/**
	 * 缩放View的尺寸、边距、内边距和字号，并递归处理子View
	 * @param root		根View，为null时直接返回
	 * @param scale		缩放比例
	 * @param canary	递归深度，每深一层加1
	 */
	public static void scaleViewAndChildren(View root, float scale, int canary) {
		if (root == null) {
			return;
		}
		ViewGroup.LayoutParams params = root.getLayoutParams();
		if (params != null) {
			// MATCH_PARENT/WRAP_CONTENT为负数，不缩放
			if (params.width > 0) {
				// Truncates toward zero, e.g. width 45 at scale 0.5 becomes 22.
				params.width = (int) (params.width * scale);
			}
			if (params.height > 0) {
				params.height = (int) (params.height * scale);
			}
			if (params instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;
				mp.leftMargin = (int) (mp.leftMargin * scale);
				mp.topMargin = (int) (mp.topMargin * scale);
				mp.rightMargin = (int) (mp.rightMargin * scale);
				mp.bottomMargin = (int) (mp.bottomMargin * scale);
			}
			// Setting the params again makes the view pick up the changed fields.
			root.setLayoutParams(params);
		}

		root.setPadding((int) (root.getPaddingLeft() * scale),
				(int) (root.getPaddingTop() * scale),
				(int) (root.getPaddingRight() * scale),
				(int) (root.getPaddingBottom() * scale));

		if (root instanceof TextView) {
			TextView tv = (TextView) root;
			// getTextSize is already in pixels, so the new size is set in px units to avoid
			// applying density a second time.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * scale);
		}

		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				// Each child is scaled with a depth one greater than its parent.
				scaleViewAndChildren(group.getChildAt(i), scale, canary + 1);
			}
		}
		root.requestLayout();
	}
}

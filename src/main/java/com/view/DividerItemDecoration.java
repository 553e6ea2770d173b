/*
 * Draws the theme's list divider after each visible RecyclerView child: below it in vertical lists
 * and to its right in horizontal ones. getItemOffsets reserves the divider's intrinsic height or
 * width after every item, and onDraw paints into that reserved space. Child margins and
 * translation are followed, so dividers move with animated items. When the theme supplies no
 * divider, both methods do nothing.
 */
package com.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView分割线，使用主题的listDivider
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

	/**
	 * A single attribute is requested, so index 0 of the styled array is the divider.
	 */
	private static final int[] ATTRS = new int[] { android.R.attr.listDivider };

	// 分割线，主题未提供时为null
	private Drawable mDivider;

	// 方向：1纵向，0横向
	private int mOrientation;

	/**
	 * @param context		上下文
	 * @param orientation	LinearLayoutManager.VERTICAL(1)或HORIZONTAL(0)
	 */
	public DividerItemDecoration(Context context, int orientation) {
		TypedArray a = context.obtainStyledAttributes(ATTRS);
		mDivider = a.getDrawable(0);
		// The TypedArray is recycled as soon as the drawable has been read from it.
		a.recycle();
		// Any value other than VERTICAL (1) is treated as horizontal.
		mOrientation = orientation;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		if (mDivider == null) {
			outRect.set(0, 0, 0, 0);
			return;
		}
		// Space is reserved after every item, the last one included, so the final divider also has
		// room.
		if (mOrientation == LinearLayoutManager.VERTICAL) {
			outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
		} else {
			outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
		}
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if (mDivider == null) {
			return;
		}
		int childCount = parent.getChildCount();
		if (mOrientation == LinearLayoutManager.VERTICAL) {
			// 画在每个子项下方
			int left = parent.getPaddingLeft();
			// The divider spans the width inside the parent's horizontal padding.
			int right = parent.getWidth() - parent.getPaddingRight();
			for (int i = 0; i < childCount; i++) {
				View child = parent.getChildAt(i);
				RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
				// Starts just past the child's bottom margin; adding translationY keeps the
				// divider attached while an item animates.
				int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
				mDivider.setBounds(left, top, right, top + mDivider.getIntrinsicHeight());
				mDivider.draw(c);
			}
		} else {
			// 画在每个子项右侧
			int top = parent.getPaddingTop();
			// The divider spans the height inside the parent's vertical padding.
			int bottom = parent.getHeight() - parent.getPaddingBottom();
			for (int i = 0; i < childCount; i++) {
				View child = parent.getChildAt(i);
				RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
				// Starts past the child's right margin, shifted by translationX for the same
				// reason as in the vertical case.
				int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
				mDivider.setBounds(left, top, left + mDivider.getIntrinsicWidth(), bottom);
				mDivider.draw(c);
			}
		}
	}
}

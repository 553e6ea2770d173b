/*
 * Forwards an ensure button click to the listener showWindow stored.
 */
package com.utils;

import android.view.View;

// 确定按钮的点击监听
final class EnsureClickListener implements View.OnClickListener {
	@Override
	public void onClick(View view) {
		WindowUtils.mListener.onEnsure();
	}
}

/*
 * Forwards a cancel button click to the listener showWindow stored.
 */
package com.utils;

import android.view.View;

// 取消按钮的点击监听
final class CancelClickListener implements View.OnClickListener {
	@Override
	public void onClick(View view) {
		WindowUtils.mListener.onCancle();
	}
}

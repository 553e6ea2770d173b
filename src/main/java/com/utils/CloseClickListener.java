/*
 * Removes the shared window when its close button is clicked.
 */
package com.utils;

import android.view.View;

// 关闭按钮的点击监听
final class CloseClickListener implements View.OnClickListener {
	@Override
	public void onClick(View view) {
		WindowUtils.hideWindow();
	}
}

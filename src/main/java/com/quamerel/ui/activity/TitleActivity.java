/*
 * Base for simple screens: a subclass passes a title and, optionally, a layout. That layout must
 * contain txv_title and back_btn, because initView and setListener look them up. Pressing back
 * finishes the activity. Subclasses that override setListener call super to keep the back button
 * working.
 */
package com.quamerel.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.quamerel.R;

/**
 * 只有标题栏和返回按钮的界面
 */
abstract class TitleActivity extends BaseActivity {
	private final String mTitle;
	private final int mLayout;

	/**
	 * Fields are set before onCreate runs, so setView and initView can use them.
	 */
	TitleActivity(String title, int layout) {
		mTitle = title;
		mLayout = layout;
	}

	TitleActivity(String title) {
		this(title, R.layout.activity_title);
	}

	@Override
	public void setView() {
		setContentView(mLayout);
	}

	@Override
	public void initView() {
		((TextView) findViewById(R.id.txv_title)).setText(mTitle);
	}

	@Override
	public void setListener() {
		findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
	}
}

/*
 * Abstract activity whose onCreate runs setView, ButterKnife binding, initView, setListener and
 * initData in order.
 */
package com.quamerel.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;

/**
 * 各界面的基类：依次设置布局、绑定控件、初始化控件、设置监听、加载数据
 */
public abstract class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setView();
		// Must follow setView, because binding looks up views in the content that was just set.
		ButterKnife.bind(this);
		initView();
		setListener();
		initData();
	}

	public abstract void setView();

	public abstract void initView();

	public abstract void setListener();

	public abstract void initData();
}

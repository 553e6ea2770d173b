/*
 * Launcher screen with two buttons: one opens TrafficManagerActivity with a slide animation and
 * the other shows the share panel at the bottom. On creation it stores itself in a static field.
 * It also rebuilds a static list of installed apps that PhoneUtil.filterApp accepts, each labelled
 * through the package manager.
 */
package com.quamerel.ui.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;

import com.entity.AdsTrafficStatistics;
import com.entity.AppInfo;
import com.quamerel.R;
import com.quavenor.UMeng;
import com.allanor.yxll.PhoneUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动界面：进入流量管理或打开分享面板
 */
public class NewMainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set in setView and not cleared in this class, so it refers to the most recently created
	 * instance.
	 */
	public static NewMainActivity mainActivity = null;

	/** 已安装的非系统应用 */
	public static List<AppInfo> appInfoList = new ArrayList<AppInfo>();

	public static AdsTrafficStatistics getVpnService() {
		return AdsTrafficStatistics.singleTrafficStatistics();
	}

	@Override
	public void setView() {
		mainActivity = this;
		setContentView(R.layout.activity_new_main);
	}

	@Override
	public void initView() {
	}

	@Override
	public void setListener() {
		findViewById(R.id.btn_traffic_manager).setOnClickListener(this);
		findViewById(R.id.btn_share).setOnClickListener(this);
		UMeng umeng = new UMeng();
		umeng.setUpdateCallBack("A", this);
		umeng.setUpdateDlgBtnCallBack("A");
		umeng.setDownloadCallBack("A");
	}

	@Override
	public void initData() {
		// Cleared first so that recreating the activity does not duplicate entries.
		appInfoList.clear();
		PackageManager pm = getPackageManager();
		for (ApplicationInfo info : pm.getInstalledApplications(0)) {
			if (PhoneUtil.filterApp(info)) {
				// getApplicationLabel falls back to the package name when an app has no label.
				appInfoList.add(new AppInfo(info.packageName, pm.getApplicationLabel(info).toString()));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_traffic_manager:
			startActivity(new Intent(this, TrafficManagerActivity.class));
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
			break;
		case R.id.btn_share:
			// Type 1 selects the platform grid rather than the QR code layout.
			new AdsShareBoard(this, 1).showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			break;
		}
	}
}

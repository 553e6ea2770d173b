/*
 * Application subclass that holds app-wide state: a static instance, the download queue of
 * ApkDownloadInfo items and the item last paused or resumed. onCreate sets the instance, publishes
 * the context and the application to AdsApplocationContext, initialises the image loader with its
 * default configuration and loads the native traffic library.
 */
package com.quavenor;

import android.app.Application;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.entity.ApkDownloadInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

public class AdsApplicationLike extends Application {
	/**
	 * Null until onCreate runs, so getInstance returns null before the application has been
	 * created.
	 */
	private static AdsApplicationLike instance = null;

	// 被暂停或继续的下载项
	private ApkDownloadInfo stopOrStartDownloadMovieItem = null;

	// 下载队列
	private List<ApkDownloadInfo> downloadItems = new ArrayList<ApkDownloadInfo>();

	public static AdsApplicationLike getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		AdsApplocationContext.context = getApplicationContext();
		AdsApplocationContext.application = this;
		// Must run before any ImageLoader use, and each process runs it once here.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		// 流量引擎
		System.loadLibrary("traffic");
	}

	public void showMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public String getVersion() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Falls back to an empty string if this package cannot be found.
			return "";
		}
	}

	public ApkDownloadInfo getStopOrStartDownloadMovieItem() {
		return stopOrStartDownloadMovieItem;
	}

	public void setStopOrStartDownloadMovieItem(ApkDownloadInfo item) {
		stopOrStartDownloadMovieItem = item;
	}

	public List<ApkDownloadInfo> getDownloadItems() {
		// Returns the live list rather than a copy, so every caller shares and changes the same
		// queue.
		return downloadItems;
	}

	public void setDownloadItems(List<ApkDownloadInfo> items) {
		// Replaces the reference; anyone holding the old list keeps the old one.
		downloadItems = items;
	}
}

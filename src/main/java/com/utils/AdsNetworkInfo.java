/*
 * Caches the active NetworkInfo taken at the last init call. Both queries read that snapshot, so
 * they report stale state until init runs again, and they report no network before the first init.
 */
package com.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络的连接状态与类型
 */
public class AdsNetworkInfo {
	private static NetworkInfo mNetworkInfo = null;

	public static void init(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when no network is active, which both queries treat as disconnected, with type -1.
		mNetworkInfo = cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkConnected() {
		return mNetworkInfo != null && mNetworkInfo.isConnected();
	}

	/**
	 * ConnectivityManager的网络类型，无网络时为-1
	 */
	public static int getNetworkType() {
		return mNetworkInfo == null ? -1 : mNetworkInfo.getType();
	}
}

/*
 * Stand-in for the UMeng update SDK's agent (not served by any registry). A plain stand-in of an
 * update service: it checks no server; it only keeps the settings and listeners it is given, for
 * the update service to call.
 */
package com.umeng.update;

public class UmengUpdateAgent {
	public static boolean updateAutoPopup = true;
	public static UmengUpdateListener updateListener;
	public static UmengDialogButtonListener dialogListener;
	public static UmengDownloadListener downloadListener;

	public static void setUpdateAutoPopup(boolean autoPopup) {
		updateAutoPopup = autoPopup;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setDialogListener(UmengDialogButtonListener listener) {
		dialogListener = listener;
	}

	public static void setDownloadListener(UmengDownloadListener listener) {
		downloadListener = listener;
	}
}

/*
 * Stand-in for the UMeng update SDK's agent (not served by any registry). A plain stand-in of an
 * update service: it checks no server; it keeps the settings and listeners it is given, for
 * the update service to call, and shows a plain update dialog whose buttons report to the dialog
 * listener.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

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

	public static void showUpdateDialog(Context context, UpdateResponse response) {
		new AlertDialog.Builder(context).setTitle("发现新版本")
				.setPositiveButton("立即更新", report(5))
				.setNeutralButton("忽略该版", report(6))
				.setNegativeButton("以后再说", report(7)).show();
	}

	private static DialogInterface.OnClickListener report(final int status) {
		return new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (dialogListener != null) {
					dialogListener.onClick(status);
				}
			}
		};
	}
}

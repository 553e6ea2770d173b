/*
 * Stand-in for the UMeng update SDK (not served by any registry): told how the download of a new
 * version goes.
 */
package com.umeng.update;

public interface UmengDownloadListener {
	void OnDownloadStart();

	void OnDownloadUpdate(int progress);

	void OnDownloadEnd(int result, String file);
}

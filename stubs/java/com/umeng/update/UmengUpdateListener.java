/*
 * Stand-in for the UMeng update SDK (not served by any registry): told the result of an update check.
 */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}

/*
 * Pairs an AppInfosEntity with the MyDownloadFile that runs its download. The handle is transient,
 * so a serialized copy keeps only the app data and comes back with a null handle.
 */
package com.entity;

import com.download.MyDownloadFile;

import java.io.Serializable;

/**
 * 下载队列中的一项：应用信息及正在进行的下载
 */
public class ApkDownloadInfo implements Serializable {
	private AppInfosEntity appInfos;
	private transient MyDownloadFile downloadFile;

	public ApkDownloadInfo(AppInfosEntity appInfos) {
		this.appInfos = appInfos;
	}

	public AppInfosEntity getAppInfos() {
		return appInfos;
	}

	public MyDownloadFile getDownloadFile() {
		return downloadFile;
	}

	public void setDownloadFile(MyDownloadFile downloadFile) {
		this.downloadFile = downloadFile;
	}
}

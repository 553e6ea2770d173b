/*
 * Immutable record of one download's name, url, state, file path, progress and file object, set
 * once in the constructor and read through public final fields.
 */
package com.viewpager;

import com.download.MyDownloadFile;

/**
 * 下载状态变化的事件
 */
public class MessageEvent {
	public final String name;
	public final String url;
	public final int state;
	public final String path;
	public final int progress;
	public final MyDownloadFile downloadFile;

	public MessageEvent(String name, String url, int state, String path, int progress, MyDownloadFile downloadFile) {
		this.name = name;
		this.url = url;
		this.state = state;
		this.path = path;
		this.progress = progress;
		this.downloadFile = downloadFile;
	}
}

/*
 * Owns its own DownloadDao and uses that handle to delete every task row whose download URL
 * matches, or to close it.
 */
package com.download;

import android.content.Context;

/**
 * 单个下载任务在下载任务表中的记录
 */
public class DownLoader {
	private DownloadDao dao;

	public DownLoader(Context context) {
		dao = new DownloadDao(context);
	}

	public void deleteInfo(String url) {
		dao.db.delete(AgentConstant.DOWNLOADTASK_TABLE, "downloadurl=?", new String[] { url });
	}

	public void closeDB() {
		dao.closeDB();
	}
}

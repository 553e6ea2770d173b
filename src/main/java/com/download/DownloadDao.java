/*
 * Keeps download tasks in a SQLite table inside download.db and converts rows to and from
 * AppInfosEntity. The constructor opens a writable database at once, creating the table on first
 * use. That one handle serves every query, insert and update until closeDB closes it, after which
 * the object can no longer be used. Reads return ApkDownloadInfo wrappers in insertion order.
 * saveInfos inserts without looking for an existing row for the same URL, so a URL can appear
 * twice, and updateInfo then changes every such row.
 */
package com.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.entity.ApkDownloadInfo;
import com.entity.AppInfosEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务表的读写，每个下载地址一行
 */
public class DownloadDao {
	private static final String DB_NAME = "download.db";
	/**
	 * Column names here must match the keys used in saveInfos, updateInfo and query; _id is used
	 * only to order the results.
	 */
	private static final String SQL_CREATE = "CREATE TABLE " + AgentConstant.DOWNLOADTASK_TABLE + " ("
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, id TEXT, name TEXT, downloadurl TEXT, logourl TEXT,"
			+ " packageName TEXT, size TEXT, keywords1 TEXT, keywords2 TEXT, filePath TEXT,"
			+ " downloadState INTEGER, completeSize INTEGER, progressCount INTEGER)";

	/**
	 * Package-private so DownLoader can run its delete directly on this handle.
	 */
	final SQLiteDatabase db;

	public DownloadDao(Context context) {
		// Schema version 1 with an empty onUpgrade; getWritableDatabase runs onCreate only when
		// the file is first created and throws SQLiteException if the database cannot be opened.
		db = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
			@Override
			public void onCreate(SQLiteDatabase database) {
				database.execSQL(SQL_CREATE);
			}

			@Override
			public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
	}

	public List<ApkDownloadInfo> findAll() {
		return query(null, null);
	}

	public List<ApkDownloadInfo> findAllByWhere(String url) {
		return query("downloadurl=?", new String[] { url });
	}

	private List<ApkDownloadInfo> query(String selection, String[] args) {
		List<ApkDownloadInfo> infos = new ArrayList<ApkDownloadInfo>();
		// Null columns fetch every column and a null selection matches all rows; ordering by the
		// autoincrement _id returns tasks in the order they were inserted.
		Cursor c = db.query(AgentConstant.DOWNLOADTASK_TABLE, null, selection, args, null, null, "_id");
		while (c.moveToNext()) {
			AppInfosEntity e = new AppInfosEntity();
			e.setId(c.getString(c.getColumnIndex("id")));
			e.setName(c.getString(c.getColumnIndex("name")));
			e.setDownloadurl(c.getString(c.getColumnIndex("downloadurl")));
			e.setLogourl(c.getString(c.getColumnIndex("logourl")));
			e.setPackageName(c.getString(c.getColumnIndex("packageName")));
			e.setSize(c.getString(c.getColumnIndex("size")));
			e.setKeywords1(c.getString(c.getColumnIndex("keywords1")));
			e.setKeywords2(c.getString(c.getColumnIndex("keywords2")));
			e.setFilePath(c.getString(c.getColumnIndex("filePath")));
			e.setDownloadState(c.getInt(c.getColumnIndex("downloadState")));
			e.setCompleteSize(c.getInt(c.getColumnIndex("completeSize")));
			e.setProgressCount(c.getInt(c.getColumnIndex("progressCount")));
			// Each row becomes a new wrapper with no MyDownloadFile attached.
			infos.add(new ApkDownloadInfo(e));
		}
		c.close();
		return infos;
	}

	public void saveInfos(AppInfosEntity info) {
		ContentValues cv = new ContentValues();
		cv.put("id", info.getId());
		cv.put("name", info.getName());
		cv.put("downloadurl", info.getDownloadurl());
		cv.put("logourl", info.getLogourl());
		cv.put("packageName", info.getPackageName());
		cv.put("size", info.getSize());
		cv.put("keywords1", info.getKeywords1());
		cv.put("keywords2", info.getKeywords2());
		cv.put("filePath", info.getFilePath());
		cv.put("downloadState", info.getDownloadState());
		cv.put("completeSize", info.getCompleteSize());
		cv.put("progressCount", info.getProgressCount());
		// A failed insert returns -1, and that result is not passed back to the caller.
		db.insert(AgentConstant.DOWNLOADTASK_TABLE, null, cv);
	}

	/**
	 * 按下载地址更新进度与状态
	 */
	public void updateInfo(String id, int completeSize, int progressCount, String url, int downloadState) {
		// Only the three progress columns change. Rows are matched by URL, so every row with that
		// URL is updated, and nothing changes if the URL is absent.
		ContentValues cv = new ContentValues();
		cv.put("completeSize", completeSize);
		cv.put("progressCount", progressCount);
		cv.put("downloadState", downloadState);
		db.update(AgentConstant.DOWNLOADTASK_TABLE, cv, "downloadurl=?", new String[] { url });
	}

	public void closeDB() {
		// Once closed, any later query, insert or update on this object throws
		// IllegalStateException.
		db.close();
	}
}

/*
 * Keeps one shared SQLite database for the app: it creates four tables on first open, adds columns
 * step by step when an older schema version is opened, and offers small synchronized helpers for
 * counts, inserts, updates, deletes and string queries. Callers get the instance from getInstance
 * and may drop it with destoryInstance, after which the next getInstance builds a fresh helper.
 * Each helper strips null bind arguments first, runs on the readable or writable database, catches
 * SQL errors and logs them through Helper.PrintLog, so failures show up as default return values
 * rather than exceptions.
 */
package com.entity;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavenor.Helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DatabaseHelper extends SQLiteOpenHelper {
	public static final String TAG = "DatabaseHelper";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade with the old number, so each bump
	 * needs a matching branch there and the same columns in the create strings.
	 */
	private static final int DB_VERSION = 6;
	private static final String DB_NAME = "Netflow.db";
	/**
	 * Holds the single helper; it keeps the context passed to the first getInstance call until
	 * destoryInstance clears it.
	 */
	private static DatabaseHelper mInstance = null;

	/**
	 * A fresh install gets every column here at once, including those that onUpgrade adds by
	 * ALTER, so both paths must list the same columns; the counter columns are TEXT with default
	 * 0, so readers get them back as strings.
	 */
	private static final String SQL_CREATE_APPINfOS = "CREATE TABLE APPINFOS ("
			+ "_id  INTEGER PRIMARY KEY NOT NULL,"
			+ "WIFI INTEGER NOT NULL DEFAULT 1,"
			+ "MOBILE INTEGER NOT NULL DEFAULT 1,"
			+ "WUPLINK  TEXT NOT NULL DEFAULT 0,"
			+ "WDOWNLINK  TEXT NOT NULL DEFAULT 0,"
			+ "MUPLINK TEXT NOT NULL DEFAULT 0,"
			+ "MDOWNLINK  TEXT NOT NULL DEFAULT 0,"
			+ "WMONTH  TEXT NOT NULL DEFAULT 0,"
			+ "WWEEK   TEXT NOT NULL DEFAULT 0,"
			+ "WDAY  TEXT NOT NULL DEFAULT 0,"
			+ "MMONTH  TEXT NOT NULL DEFAULT 0,"
			+ "MWEEK  TEXT NOT NULL DEFAULT 0,"
			+ "MDAY  TEXT NOT NULL DEFAULT 0,"
			+ "APPNAME  TEXT,"
			+ "APPPACAGENAME  TEXT NOT NULL,"
			+ "T_ENABLE  INTEGER NOT NULL DEFAULT 0,"
			+ "EXPAND  INTEGER,"
			+ "EXPAND1  INTEGER,"
			+ "EXPAND2  INTEGER,"
			+ "EXPAND3  TEXT,"
			+ "EXPAND4  TEXT,"
			+ "EXPAND5  TEXT,"
			+ "EXPAND6  TEXT,"
			+ "EXPAND7  TEXT,"
			+ "EXPAND8  REAL,"
			+ "EXPAND9  REAL,"
			+ "EXPAND10  BLOB,"
			+ "EXPAND11  BLOB,"
			+ "TRAFFIC_SCREEN_LOCKED TEXT NOT NULL DEFAULT 0,"
			+ "FLAG_SCREEN_LOCKED INTEGER NOT NULL DEFAULT 1,"
			+ "BACK_FLAG INTEGER NOT NULL DEFAULT 0," + "BACK_TRAFFIC TEXT NOT NULL DEFAULT 0"
			+ ")";

	/**
	 * WIFI_FLAG, MOBILE_FLAG, LOCKED_FLAG and DISCONNECT_FLAG at the end are the same columns the
	 * upgrade arrays add to older NETCTRL tables.
	 */
	private static final String SQL_CREATE_NETCTRL = "CREATE TABLE NETCTRL ("
			+ "_id  INTEGER PRIMARY KEY NOT NULL,"
			+ "THRESHOLD_FLAG  INTEGER NOT NULL,"
			+ "THRESHOLD_VALUE INTEGER NOT NULL,"
			+ "LAST_TIME TEXT NOT NULL,"
			+ "MOBILE_TOTAL TEXT NOT NULL,"
			+ "MAX_TRAFFIC TEXT NOT NULL,"
			+ "CUR_USE TEXT NOT NULL,"
			+ "TIME_FLAG INTEGER NOT NULL DEFAULT 0,"
			+ "START_TIME TEXT NOT NULL DEFAULT '23:00',"
			+ "END_TIME TEXT NOT NULL DEFAULT '7:30',"
			+ "FLOW_SWITCH INTEGER NOT NULL DEFAULT 1,"
			+ "ACCOUNT_DAY INTEGER NOT NULL DEFAULT 1,"
			+ "PACKAGE_FLAG INTEGER NOT NULL DEFAULT 1,"
			+ "THRESHOLD_VALUE_USED TEXT NOT NULL DEFAULT '0',"
			+ "EXPAND  INTEGER,"
			+ "EXPAND1  INTEGER,"
			+ "EXPAND2  INTEGER,"
			+ "EXPAND3  TEXT,"
			+ "EXPAND4  TEXT,"
			+ "WIFI_FLAG INTEGER NOT NULL DEFAULT 1,"
			+ "MOBILE_FLAG INTEGER NOT NULL DEFAULT 1,"
			+ "LOCKED_FLAG INTEGER NOT NULL DEFAULT 1,"
			+ "DISCONNECT_FLAG INTEGER NOT NULL DEFAULT 1" + ")";

	private static final String SQL_CREATE_PROTECTED = "CREATE TABLE PROTECTED ("
			+ "_id  INTEGER PRIMARY KEY NOT NULL,"
			+ "P_ENABLE  INTEGER NOT NULL DEFAULT 0" + ")";
	// 广告图片缓存数据表
	private static final String SQL_CREATE_ADSPIC = "CREATE TABLE ADSPIC ("
			+ "_id  INTEGER PRIMARY KEY NOT NULL," + "TMPSTR  TEXT NOT NULL,"
			+ "URLSTR TEXT NOT NULL,"
			+ "UPDATETIME TEXT NOT NULL" + ")";

	/**
	 * Applied only when the stored version is below 4.
	 */
	private final String[] SQL_ADD = new String[] {
			"alter table NETCTRL add WIFI_FLAG INTEGER NOT NULL DEFAULT 1",
			"alter table NETCTRL add MOBILE_FLAG INTEGER NOT NULL DEFAULT 1" };

	/**
	 * Added when upgrading from a version below 5.
	 */
	private final String[] SQL_ADD_5 = new String[] {
			"alter table APPINFOS add TRAFFIC_SCREEN_LOCKED TEXT NOT NULL DEFAULT 0",
			"alter table APPINFOS add FLAG_SCREEN_LOCKED INTEGER NOT NULL DEFAULT 1",
			"alter table NETCTRL add LOCKED_FLAG INTEGER NOT NULL DEFAULT 1",
			"alter table NETCTRL add DISCONNECT_FLAG INTEGER NOT NULL DEFAULT 1" };

	/**
	 * Added when upgrading from a version below 6; these columns also sit at the end of the
	 * APPINFOS create string.
	 */
	private final String[] SQL_ADD_6 = new String[] {
			"alter table APPINFOS add BACK_FLAG INTEGER NOT NULL DEFAULT 0",
			"alter table APPINFOS add BACK_TRAFFIC TEXT NOT NULL DEFAULT 0" };

	private DatabaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@SuppressLint("NewApi")
	public static synchronized DatabaseHelper getInstance(Context context) {
		// The check runs under the class lock, so two threads cannot build two helpers.
		if (mInstance == null) {
			mInstance = new DatabaseHelper(context);
		}
		return mInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		// A failing statement skips those after it in this block, and the error is only logged.
		try {
			sqLiteDatabase.execSQL(SQL_CREATE_APPINfOS);
			sqLiteDatabase.execSQL(SQL_CREATE_NETCTRL);
			sqLiteDatabase.execSQL(SQL_CREATE_PROTECTED);
			sqLiteDatabase.execSQL(SQL_CREATE_ADSPIC);
			sqLiteDatabase.setLocale(Locale.CHINA);
		} catch (SQLException e) {
			Helper.PrintLog("onCreate SQLException : " + e.getMessage());
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
			int newVersion) {
		try {
			// The nested checks apply changes from oldest to newest: for example oldVersion 3 runs
			// SQL_ADD, skips the PROTECTED table that only versions below 3 lack, then runs
			// SQL_ADD_5 and finally SQL_ADD_6; oldVersion 5 runs only SQL_ADD_6.
			if (oldVersion < 5) {

				if (oldVersion < 4) {
					for (int i = 0; i < SQL_ADD.length; i++) {
						sqLiteDatabase.execSQL(SQL_ADD[i]);
					}
					if (oldVersion < 3) {
						sqLiteDatabase.execSQL(SQL_CREATE_PROTECTED);
					}
				}
				for (int i = 0; i < SQL_ADD_5.length; i++) {
					sqLiteDatabase.execSQL(SQL_ADD_5[i]);
				}
			}
			if (oldVersion < 6) {
				for (int i = 0; i < SQL_ADD_6.length; i++) {
					sqLiteDatabase.execSQL(SQL_ADD_6[i]);
				}
			}
		} catch (Exception e) {
			Helper.PrintLog("onUpgrade SQLException : " + e.getMessage());
		}
	}

	/**
	 * 销毁可写数据库
	 */
	public synchronized static void destoryInstance() {
		if (mInstance != null) {
			// Closing releases the open database; clearing the field lets the next getInstance
			// reopen it.
			mInstance.close();
			mInstance = null;
		}
	}

	/**
	 * 获取表中的有效数
	 */
	public synchronized int getCount(String tableName) {
		int count = 0;
		// The table name is concatenated into the SQL because identifiers cannot be bound; a
		// missing table raises SQLiteException, which leaves the result at 0.
		String sql = "select count(*) from " + tableName;
		try {
			Cursor cursor = getReadableDatabase().rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst()) {
				// Get the first column.
				count = cursor.getInt(0);
				cursor.close();
			}
		} catch (SQLiteException e) {
			Helper.PrintLog("getCount SQLException : " + e.getMessage());
		}
		return count;
	}

	/**
	 * @return true if a table with the given name exists
	 */
	public synchronized boolean tableIsExist(String tableName) {
		boolean result = false;
		// A null or empty name returns false without touching the database.
		if (tableName == null || tableName.isEmpty()) {
			return false;
		}
		try {
			// The name is bound as an argument, so its text is matched against sqlite_master and
			// not parsed as SQL.
			String sql = "select count(*) from sqlite_master where type='table' and name=?";
			Cursor cursor = getReadableDatabase().rawQuery(sql,
					new String[] { tableName });
			if (cursor != null && cursor.moveToFirst()) {
				// Get the first column.
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
				cursor.close();
			}
		} catch (SQLiteException e) {
			Helper.PrintLog("tableIsExist SQLException : " + e.getMessage());
		}
		return result;
	}

	/**
	 * 
	 * @param table
	 *            String the table to update
	 * @param values
	 *            the {@link ContentValues} used to update the table
	 * @param whereClause
	 *            String the optional WHERE clause to apply when updating.
	 *            Passing null will update all rows.
	 * @param whereArgs
	 *            String the optional WHERE arguments.
	 * @return if succeed return true
	 */
	public synchronized boolean update(String table, ContentValues values,
			String whereClause, String... whereArgs) {
		boolean result = false;
		// Null arguments are replaced first, since SQLiteDatabase rejects null bind values.
		this.filterWhereArgs(whereArgs);
		try {
			int count = getWritableDatabase().update(table, values,
					whereClause, whereArgs);
			// Zero matched rows and a caught error both give false, so callers cannot tell them
			// apart.
			if (count > 0) {
				result = true;
			}
		} catch (SQLiteException e) {
			Helper.PrintLog("update SQLException : " + e.getMessage());
		}
		return result;
	}

	/**
	 * 
	 * @param table
	 *            String the table to insert the row into
	 * @param values
	 *            the {@link ContentValues} used to update the table
	 * @return Return the row ID of the newly inserted row, or -1 if an error
	 *         occurred
	 */
	public synchronized long insert(String table, ContentValues values) {
		long result = 0;
		try {
			// The database's own return value, the new row ID or -1, is passed back as is.
			result = getWritableDatabase().insert(table, null, values);
		} catch (SQLiteException e) {
			Helper.PrintLog("insert SQLException : " + e.getMessage());
		}
		return result;
	}

	/**
	 * @param table
	 *            String the table to delete from
	 * @param whereClause
	 *            String the optional WHERE clause to apply when deleting.
	 *            Passing null will delete all rows.
	 * @param whereArgs
	 *            String the optional WHERE arguments.
	 * @return true if at least one row was deleted
	 */
	public synchronized boolean delete(String table, String whereClause,
			String... whereArgs) {
		boolean result = false;
		this.filterWhereArgs(whereArgs);
		try {
			int count = getWritableDatabase().delete(table, whereClause,
					whereArgs);
			// True only if at least one row went away; no match or a logged error gives false.
			if (count > 0) {
				result = true;
			}
		} catch (SQLException e) {
			Helper.PrintLog("delete SQLException : " + e.getMessage());
		}
		return result;
	}

	// Replaces null arguments with empty strings in place.
	private void filterWhereArgs(String[] whereArgs) {
		if (whereArgs != null && whereArgs.length > 0) {
			for (int i = 0; i < whereArgs.length; i++) {
				if (whereArgs[i] == null) {
					whereArgs[i] = "";
				}
			}
		}
	}

	/**
	 * Returns the first column of the first row, or the empty string when there is no row or the
	 * query fails.
	 */
	public synchronized String exeScalar(String sql, String... selectionArgs) {
		String scalar = "";
		this.filterWhereArgs(selectionArgs);
		try {
			Cursor cursor = getWritableDatabase().rawQuery(sql, selectionArgs);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					scalar = cursor.getString(0);
				}
				cursor.close();
			}
		} catch (SQLException e) {
			Helper.PrintLog("exeScalar SQLException : " + e.getMessage());
		}
		return scalar;
	}

	/**
	 * Each row makes a new array that replaces the previous one, so the result holds only the last
	 * row's values, or null when no row comes back.
	 */
	public synchronized String[] exeScalarsT(int k, String sql,
			String... selectionArgs) {
		String[] scalars = null;
		this.filterWhereArgs(selectionArgs);

		try {
			Cursor cursor = getWritableDatabase().rawQuery(sql, selectionArgs);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					scalars = new String[k];
					int count = cursor.getColumnCount();
					count = count > k ? k : count;
					for (int i = 0; count > i; i++) {
						scalars[i] = cursor.getString(i);
					}
					// After the first row k shrinks to the number of columns copied, so later
					// arrays are no larger than the query's column count.
					k = count;
				}
				cursor.close();
			}
		} catch (SQLException e) {
			Helper.PrintLog("exeScalarsT SQLException : "
					+ e.getMessage());
		}
		return scalars;
	}

	/**
	 * Copies at most k columns of the first row; for k = 3 on a two-column result the array is [a,
	 * b, null], and with no row it is all nulls.
	 */
	public synchronized String[] exeScalar(int k, String sql,
			String... selectionArgs) {
		this.filterWhereArgs(selectionArgs);
		String[] scalars = new String[k];

		try {
			Cursor cursor = getWritableDatabase().rawQuery(sql, selectionArgs);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int count = cursor.getColumnCount();
					count = count > k ? k : count;
					for (int i = 0; count > i; i++) {
						scalars[i] = cursor.getString(i);
					}
				}
				cursor.close();
			}
		} catch (SQLException e) {
			Helper.PrintLog("exeScalar SQLException String[] : "
					+ e.getMessage());
		}
		return scalars;
	}

	/**
	 * Each row becomes its own array in the list, and the list is empty when nothing matches or
	 * the query fails.
	 */
	public synchronized List<String[]> exeScalars(int k, String sql,
			String... selectionArgs) {
		List<String[]> scalars = new ArrayList<String[]>();
		this.filterWhereArgs(selectionArgs);
		try {
			Cursor cursor = getWritableDatabase().rawQuery(sql, selectionArgs);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String[] s = new String[k];
					int count = cursor.getColumnCount();
					count = count > k ? k : count;
					for (int i = 0; count > i; i++) {
						s[i] = cursor.getString(i);
					}
					scalars.add(s);
					// For k = 5 on a three-column query, the first array has length 5 with two
					// trailing nulls and every later one has length 3.
					k = count;
				}
				cursor.close();
			}
		} catch (SQLException e) {
			Helper.PrintLog("exeScalars SQLException List<String[]> : "
					+ e.getMessage());
		}
		return scalars;
	}

	/**
	 * Runs on a database the caller already holds instead of this helper's own, and is not
	 * synchronized; a null database gives null rather than an empty list.
	 */
	public List<String[]> exeScalars(SQLiteDatabase db, int k,
			String sql, String... selectionArgs) {
		List<String[]> scalars = null;
		if (db == null) {
			return scalars;
		}
		scalars = new ArrayList<String[]>();
		this.filterWhereArgs(selectionArgs);
		try {
			Cursor cursor = db.rawQuery(sql, selectionArgs);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String[] s = new String[k];
					int count = cursor.getColumnCount();
					count = count > k ? k : count;
					for (int i = 0; count > i; i++) {
						s[i] = cursor.getString(i);
					}
					scalars.add(s);
					k = count;
				}
				cursor.close();
			}
		} catch (SQLException e) {
			Helper.PrintLog("exeScalars SQLException List<String[]> : "
					+ e.getMessage());
		}
		return scalars;
	}

	/**
	 * Static form of the instance method, using the given database, so it needs no helper
	 * instance.
	 */
	public static boolean tableIsExist(SQLiteDatabase db,
			String tableName) {
		boolean result = false;
		if (db == null || tableName == null || tableName.isEmpty()) {
			return false;
		}
		try {
			String sql = "select count(*) from sqlite_master where type='table' and name=?";
			Cursor cursor = db.rawQuery(sql, new String[] { tableName });
			if (cursor != null && cursor.moveToFirst()) {
				// Get the first column.
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
				cursor.close();
			}
		} catch (SQLiteException e) {
			Helper.PrintLog("tableIsExist SQLException : "
					+ e.getMessage());
		}
		return result;
	}
}

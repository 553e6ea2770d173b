/*
 * Exercises the DatabaseHelper singleton on Robolectric's SQLite: schema creation and upgrade, the
 * write helpers, and the exeScalar family of queries. setUp destroys the instance so each
 * getInstance reopens the database. columns() lists every table's columns. makeVersion strips
 * columns, sets a lower stored version and drops the instance, so the next getInstance takes the
 * upgrade path. Comparing the listing before and after shows each upgrade restores the fresh
 * schema.
 */
package com.entity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
	private static final String[] TABLES = { "APPINFOS", "NETCTRL", "PROTECTED", "ADSPIC" };
	private Context context;

	@Before
	public void setUp() {
		DatabaseHelper.destoryInstance();
		context = RuntimeEnvironment.getApplication();
	}

	private String columns() {
		DatabaseHelper db = DatabaseHelper.getInstance(context);
		StringBuilder all = new StringBuilder();
		for (String table : TABLES) {
			TreeSet<String> names = new TreeSet<String>();
			for (String[] row : db.exeScalars(2, "pragma table_info(" + table + ")"))
				names.add(row[1]);
			// Each line reads like "PROTECTED2[P_ENABLE, _id]": table, column count, sorted names.
			all.append(table).append(names.size()).append(names).append('\n');
		}
		return all.toString();
	}

	// Turns the current database into an older version's tables: drops what that version lacked.
	private void makeVersion(int version, String... drops) {
		SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
		for (String drop : drops)
			db.execSQL(drop.startsWith("PROTECTED") ? "drop table PROTECTED" : "alter table " + drop.replace(".", " drop column "));
		db.setVersion(version);
		DatabaseHelper.destoryInstance();
	}

	@Test
	public void freshDatabaseAndUpgradesFromVersionsTwoAndFiveHaveEveryColumn() {
		String fresh = columns();
		for (String table : TABLES)
			assertTrue(DatabaseHelper.getInstance(context).tableIsExist(table));
		assertTrue(fresh, fresh.startsWith("APPINFOS32[APPNAME, APPPACAGENAME, BACK_FLAG, BACK_TRAFFIC,"));
		assertTrue(fresh, fresh.contains("NETCTRL23[") && fresh.contains("PROTECTED2[P_ENABLE, _id]") && fresh.contains("ADSPIC4["));

		// Stands in for version 2 by removing the PROTECTED table and eight columns, then for
		// version 5 by removing just the two BACK_ columns.
		makeVersion(2, "PROTECTED", "NETCTRL.WIFI_FLAG", "NETCTRL.MOBILE_FLAG", "NETCTRL.LOCKED_FLAG", "NETCTRL.DISCONNECT_FLAG",
				"APPINFOS.TRAFFIC_SCREEN_LOCKED", "APPINFOS.FLAG_SCREEN_LOCKED", "APPINFOS.BACK_FLAG", "APPINFOS.BACK_TRAFFIC");
		assertEquals(fresh, columns());
		makeVersion(5, "APPINFOS.BACK_FLAG", "APPINFOS.BACK_TRAFFIC");
		assertEquals(fresh, columns());
	}

	@Test
	public void writeHelpersReportWhatChangedAndTakeNullArgumentsAsEmpty() {
		DatabaseHelper db = DatabaseHelper.getInstance(context);
		ContentValues cv = new ContentValues();
		cv.put("_id", 1);
		cv.put("APPNAME", "");
		cv.put("APPPACAGENAME", "a");
		// insert returns the new row id, here 1, and -1 when the same _id goes in again.
		assertEquals(1, db.insert("APPINFOS", cv));
		assertEquals(-1, db.insert("APPINFOS", cv));
		cv.put("_id", 2);
		cv.put("APPNAME", "B");
		cv.put("APPPACAGENAME", "b");
		db.insert("APPINFOS", cv);
		assertEquals(2, db.getCount("APPINFOS"));
		// A table that does not exist counts as 0 rather than throwing.
		assertEquals(0, db.getCount("NOPE"));

		ContentValues off = new ContentValues();
		off.put("WIFI", 0);
		// A null argument binds as empty text, so APPNAME=? matches the row named "". update and
		// delete give true only when some row changed, as the misses on _id 9 and the second
		// delete show.
		assertTrue(db.update("APPINFOS", off, "APPNAME=?", (String) null));
		assertFalse(db.update("APPINFOS", off, "_id=?", "9"));
		assertEquals("1", db.exeScalar("select _id from APPINFOS where WIFI=0"));
		assertTrue(db.delete("APPINFOS", "APPPACAGENAME=?", "a"));
		assertFalse(db.delete("APPINFOS", "APPPACAGENAME=?", "a"));
		assertEquals(1, db.getCount("APPINFOS"));
	}

	@Test
	public void queryHelpersGiveWhatTheirCommentsSay() {
		DatabaseHelper db = DatabaseHelper.getInstance(context);
		db.getWritableDatabase().execSQL("insert into APPINFOS (_id, APPNAME, APPPACAGENAME) values (1, '', 'a'), (2, 'B', 'b')");
		String sql = "select _id, APPPACAGENAME from APPINFOS where _id>? order by _id";

		// exeScalar returns the first column of the first row, and "" both when no row matches and
		// when the query fails.
		assertEquals("a", db.exeScalar("select APPPACAGENAME from APPINFOS where APPNAME=?", (String) null));
		assertEquals("", db.exeScalar(sql, "2"));
		assertEquals("", db.exeScalar("select nothing from NOPE"));

		// The width form returns that many slots from the first row. Slots past the query's
		// columns stay null, and with no row all slots are null.
		assertArrayEquals(new String[] { "2", "b", null }, db.exeScalar(3, sql, "1"));
		assertArrayEquals(new String[] { "1" }, db.exeScalar(1, sql, "0"));
		assertArrayEquals(new String[2], db.exeScalar(2, sql, "2"));

		// Only the first row is padded to the requested width; later rows carry just the query's
		// two columns.
		List<String[]> rows = db.exeScalars(3, sql, "0");
		assertArrayEquals(new String[] { "1", "a", null }, rows.get(0));
		assertArrayEquals(new String[] { "2", "b" }, rows.get(1));
		// exeScalarsT gives the last matching row, or null when none matches.
		assertArrayEquals(new String[] { "2", "b" }, db.exeScalarsT(3, sql, "0"));
		assertNull(db.exeScalarsT(3, sql, "2"));

		SQLiteDatabase raw = db.getReadableDatabase();
		assertEquals(2, db.exeScalars(raw, 2, sql, "0").size());
		assertTrue(db.exeScalars(raw, 2, sql, "2").isEmpty());
		// Taking a database directly, no rows gives an empty list but a null database gives null.
		assertNull(db.exeScalars(null, 2, sql, "0"));

		assertFalse(db.tableIsExist("NOPE"));
		// Both tableIsExist forms answer false for a null name or a null database.
		assertFalse(db.tableIsExist(null));
		assertTrue(DatabaseHelper.tableIsExist(raw, "PROTECTED"));
		assertFalse(DatabaseHelper.tableIsExist(raw, "NOPE"));
		assertFalse(DatabaseHelper.tableIsExist(null, "PROTECTED"));
	}
}

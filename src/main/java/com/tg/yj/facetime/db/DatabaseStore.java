/*
 * Opens the facetime.db SQLite database through SQLiteOpenHelper and offers insert, query and
 * delete calls on two tables, contacts and dial, which onCreate makes on first open. getInstance
 * shares one instance per application context. Each query closes its cursor in a finally block and
 * returns plain objects, so callers never hold a cursor. Contacts are read oldest first, dial
 * records newest first.
 */
package com.tg.yj.facetime.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地数据库：联系人(contacts)和通话记录(dial)。
 */
public class DatabaseStore extends SQLiteOpenHelper {
	private static final String DB_NAME = "facetime.db";
	private static final int DB_VERSION = 1;

	private static DatabaseStore instance;
	private final Context context;

	private DatabaseStore(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	public static synchronized DatabaseStore getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		// The stored context is the application context, so a caller's Activity is never retained;
		// a new helper is made only when none exists or that context differs.
		if (instance == null || instance.context != appContext) {
			instance = new DatabaseStore(appContext);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, phone TEXT)");
		db.execSQL("CREATE TABLE dial (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, phone TEXT, status INTEGER, time TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/* ---------- 联系人 ---------- */

	public boolean isExist(String phone) {
		Cursor cursor = getReadableDatabase().query("contacts", new String[] { "_id" },
				"phone = ?", new String[] { phone }, null, null, null);
		try {
			// Exact match on phone; true when one or more rows have it.
			return cursor.getCount() > 0;
		} finally {
			cursor.close();
		}
	}

	public void addContacts(ContactsInfo info) {
		ContentValues values = new ContentValues();
		values.put("name", info.getName());
		values.put("phone", info.getPhone());
		// Inserts without a duplicate check; isExist is the separate check.
		getWritableDatabase().insert("contacts", null, values);
	}

	public ContactsInfo getContacts(String phone) {
		Cursor cursor = getReadableDatabase().query("contacts", new String[] { "_id", "name", "phone" },
				"phone = ?", new String[] { phone }, null, null, "_id ASC", "1");
		try {
			return cursor.moveToFirst() ? readContacts(cursor) : null;
		} finally {
			cursor.close();
		}
	}

	public List<ContactsInfo> getContactsList() {
		List<ContactsInfo> list = new ArrayList<ContactsInfo>();
		Cursor cursor = getReadableDatabase().query("contacts", new String[] { "_id", "name", "phone" },
				null, null, null, null, "_id ASC");
		try {
			while (cursor.moveToNext()) {
				list.add(readContacts(cursor));
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	public void deleteContacts(int id) {
		getWritableDatabase().delete("contacts", "_id = ?", new String[] { String.valueOf(id) });
	}

	private ContactsInfo readContacts(Cursor cursor) {
		ContactsInfo info = new ContactsInfo();
		// Indexes 0 to 2 rely on the projection order _id, name, phone that both callers use.
		info.setDatabaseid(cursor.getInt(0));
		info.setName(cursor.getString(1));
		info.setPhone(cursor.getString(2));
		return info;
	}

	/* ---------- 通话记录 ---------- */

	public void addDial(DialInfo info) {
		ContentValues values = new ContentValues();
		values.put("name", info.getName());
		values.put("phone", info.getPhone());
		values.put("status", info.getStatus());
		values.put("time", info.getTime());
		getWritableDatabase().insert("dial", null, values);
	}

	public List<DialInfo> getDialList() {
		return queryDial(null, null);
	}

	public List<DialInfo> getDialList(String text) {
		// Substring match, e.g. text 138 matches phone 01385; % and _ inside text also act as LIKE
		// wildcards.
		return queryDial("phone LIKE ?", new String[] { "%" + text + "%" });
	}

	public void deleteDial(String phone, String time) {
		// Removes every row with both that phone and that time, because dial rows are read without
		// their _id.
		getWritableDatabase().delete("dial", "phone = ? AND time = ?", new String[] { phone, time });
	}

	private List<DialInfo> queryDial(String selection, String[] args) {
		List<DialInfo> list = new ArrayList<DialInfo>();
		Cursor cursor = getReadableDatabase().query("dial", new String[] { "name", "phone", "status", "time" },
				selection, args, null, null, "_id DESC");
		try {
			while (cursor.moveToNext()) {
				DialInfo info = new DialInfo();
				info.setName(cursor.getString(0));
				info.setPhone(cursor.getString(1));
				info.setStatus(cursor.getInt(2));
				info.setTime(cursor.getString(3));
				list.add(info);
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}

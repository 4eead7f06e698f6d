/*
 * Creates and versions the local SQLite database with three tables: history and hobby share the
 * same video-record columns, and a third holds favourite channels. onUpgrade drops all three and
 * rebuilds them, so any version change discards stored rows. DB_NAME and DB_VERSION are public so
 * callers can pass them to the constructor.
 */
package com.rallerel.imgo.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	private static final String TAG = "DBHelper";
	public static final String DB_NAME = "dbdemo.db";           
	public static final int DB_VERSION = 7;
	private static final String TABLE_HISTORY = "HISTORY";
	private static final String TABLE_HOBBY = "HOBBY";
	private static final String TABLE_FAVERATE = "FAVERATE";
	
	public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS keeps a second run from failing when a table is already there.
		StringBuffer hsb = new StringBuffer("CREATE TABLE IF NOT EXISTS ");
		hsb.append(TABLE_HISTORY)
		.append(" ( vid INTEGER PRIMARY KEY autoincrement, ")
		.append("vname TEXT, ")
		.append("publishtime char(10), ")
		.append("dur char(8), ")
		.append("sndlvldesc text, ")
		.append("vtype char(5), ")
		.append("pic text, ")
		.append("sndur text, ")
		.append("url text, ")
		.append("dt timestamp, ")
		.append("pos INTEGER)");
		db.execSQL(hsb.toString());
		
		StringBuffer hsbHobby = new StringBuffer("CREATE TABLE IF NOT EXISTS ");
		hsbHobby.append(TABLE_HOBBY)
				.append(" ( vid INTEGER PRIMARY KEY autoincrement, ")
				.append("vname TEXT, ")
				.append("publishtime char(10), ")
				.append("dur char(8), ")
				.append("sndlvldesc text, ")
				.append("vtype char(5), ")
				.append("pic text, ")
				.append("sndur text, ")
				.append("url text, ")
				.append("dt timestamp, ")
				.append("pos INTEGER)");
		db.execSQL(hsbHobby.toString());
		TLog.d(TAG, "db.execSQL(CREATE TABLE");
		
		StringBuffer sb = new StringBuffer("CREATE TABLE IF NOT EXISTS ");
		sb.append(TABLE_FAVERATE)
			.append(" ( _id INTEGER PRIMARY KEY autoincrement, ")
			.append("channelname text, ")
			.append("channelid INTEGER, ")
			.append("ispay INTEGER, ")
			.append("dt timestamp, ")
			.append("channelpic text, ")
			.append("paychannelid INTEGER, ")
			.append("videoid text)");
		db.execSQL(sb.toString());
		TLog.d(TAG, "db.execSQL(CREATE TABLE after -------");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// All tables are dropped before onCreate runs again, whatever the old and new versions
		// are.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_HOBBY);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVERATE);
		onCreate(db);      
	}
}

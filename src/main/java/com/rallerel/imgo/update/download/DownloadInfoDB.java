/*
 * Stores download records in one SQLite table, one row per record keyed by its record id. The
 * first getInstance call with a non-null context builds the single helper and opens the shared
 * writable database, and every insert, update, delete and query method then works through that
 * database. Records become rows through recordToCV and are read back through cursorToRecord, with
 * the state held as its DownloadState integer code. The public data methods are synchronized on
 * the instance and turn a caught SQLiteException into a false, partial or null result instead of
 * passing it on.
 */
package com.rallerel.imgo.update.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.rallerel.imgo.update.entity.DownloadRecord;

import java.util.ArrayList;
import java.util.List;

public class DownloadInfoDB extends SQLiteOpenHelper {

	/**
	 * The database file and its only table share this name.
	 */
	public static final String DATABASE_NAME = "download_db";
	public static final String TAB_DOWNLOAD_NAME = "download_db";

	private static final int DATABASE_VERSION = 1;

	/**
	 * Column names used both in the create statement and as ContentValues keys.
	 */
	public static final String FILED_RECORDID = "recordid";
	public static final String FILED_DOWNLOAD_URL = "downloadurl";
	public static final String FILED_FILE_PATH = "filepath";
	public static final String FILED_TOTAL_SIZE = "totalsize";
	public static final String FILED_COMPLETE_SIZE = "completesize";
	public static final String FILED_MD5 = "md5";
	public static final String FILED_TAG = "tag";
	public static final String FILED_STATE = "state";
	public static final String FILED_INT_EXT1 = "intext1";
	public static final String FILED_INT_EXT2 = "intext2";
	public static final String FILED_STRING_EXT1 = "stringext1";
	public static final String FILED_STRING_EXT2 = "stringext2";
	/**
	 * Positions follow the column order of the create statement in onCreate, because
	 * cursorToRecord reads columns by index from queries that select all columns.
	 */
	public static final int COLUMNINDEX_RECORDID = 0;
	public static final int COLUMNINDEX_DOWNLOAD_URL = 1;
	public static final int COLUMNINDEX_FILE_PATH = 2;
	public static final int COLUMNINDEX_TOTAL_SIZE = 3;
	public static final int COLUMNINDEX_COMPLETE_SIZE = 4;
	public static final int COLUMNINDEX_MD5 = 5;
	public static final int COLUMNINDEX_TAG = 6;
	public static final int COLUMNINDEX_STATE= 7;
	public static final int COLUMNINDEX_INT_EXT1 = 8;
	public static final int COLUMNINDEX_INT_EXT2 = 9;
	public static final int COLUMNINDEX_STRING_EXT1 = 10;
	public static final int COLUMNINDEX_STRING_EXT2 = 11;

	private static DownloadInfoDB Instance = null;

	/**
	 * Opened once by getInstance and kept open for the life of the process, shared by every data
	 * method.
	 */
	private static SQLiteDatabase mDb = null;

	/**
	 * The helper is built from the application context, so no shorter-lived caller context is
	 * held. If the first calls pass null, Instance stays null and null is returned. A later call
	 * reopens mDb if it is still null.
	 */
	public static synchronized DownloadInfoDB getInstance(Context context) {
		if (Instance == null) {
			if (context != null) {
				Instance = new DownloadInfoDB(context.getApplicationContext());
			}
		}
		if (mDb == null && Instance != null) {
			mDb = Instance.getWritableDatabase();
		}
		return Instance;
	}

	private DownloadInfoDB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			StringBuilder sql = new StringBuilder();
			sql.append("create table ").append(TAB_DOWNLOAD_NAME).append("(")
					.append(FILED_RECORDID).append(" varchar(50) primary key,")
					.append(FILED_DOWNLOAD_URL).append(" varchar(255),")
					.append(FILED_FILE_PATH).append(" varchar(255),")
					.append(FILED_TOTAL_SIZE).append(" INTEGER DEFAULT 0,")
					.append(FILED_COMPLETE_SIZE).append(" INTEGER DEFAULT 0,")
					.append(FILED_MD5).append(" varchar(50),")
					.append(FILED_TAG).append(" varchar(255),")
					.append(FILED_STATE).append(" INTEGER DEFAULT 0,")
					.append(FILED_INT_EXT1).append(" INTEGER DEFAULT 0,")
					.append(FILED_INT_EXT2).append(" INTEGER DEFAULT 0,")
					.append(FILED_STRING_EXT1).append(" varchar(50),")
					.append(FILED_STRING_EXT2).append(" varchar(50))");
			db.execSQL(sql.toString());
		} catch (SQLiteException e) {
			reportException(e);
			db.close();
		}
	}

	/**
	 * Empty, since at DATABASE_VERSION 1 there is no older schema to migrate from.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Returns null for a null record, which the add and update methods treat as nothing to write.
	 * The state is stored as its code, so PAUSE is written as 3.
	 */
	private ContentValues recordToCV(DownloadRecord downloadInfo) {
		ContentValues cv = null;
		if (downloadInfo != null) {
			cv = new ContentValues();
			cv.put(FILED_RECORDID, downloadInfo.getRecordId());
			cv.put(FILED_DOWNLOAD_URL, downloadInfo.getDownloadUrl());
			cv.put(FILED_FILE_PATH, downloadInfo.getFilePath());
			cv.put(FILED_TOTAL_SIZE, downloadInfo.getTotalSize());
			cv.put(FILED_COMPLETE_SIZE, downloadInfo.getCompleteSize());
			cv.put(FILED_MD5, downloadInfo.getMd5());
			cv.put(FILED_TAG, downloadInfo.getTag());
			cv.put(FILED_STATE, DownloadState.toInt(downloadInfo.getDownloadState()));
			cv.put(FILED_INT_EXT1, downloadInfo.getExtInt1());
			cv.put(FILED_INT_EXT2, downloadInfo.getExtInt2());
			cv.put(FILED_STRING_EXT1, downloadInfo.getExtStr1());
			cv.put(FILED_STRING_EXT2, downloadInfo.getExtStr2());
		}
		return cv;
	}

	/**
	 * Reads the cursor's current row by fixed column index, so the caller must position the cursor
	 * first. A state code with no matching DownloadState gives the record a null state.
	 */
	private DownloadRecord cursorToRecord(Cursor cursor) {
		DownloadRecord downloadInfo = null;
		if (cursor != null) {
			downloadInfo = new DownloadRecord();
			downloadInfo.setRecordId(cursor.getString(COLUMNINDEX_RECORDID));
			downloadInfo.setDownloadUrl(cursor.getString(COLUMNINDEX_DOWNLOAD_URL));
			downloadInfo.setFilePath(cursor.getString(COLUMNINDEX_FILE_PATH));
			downloadInfo.setTotalSize(cursor.getInt(COLUMNINDEX_TOTAL_SIZE));
			downloadInfo.setCompleteSize(cursor.getInt(COLUMNINDEX_COMPLETE_SIZE));
			downloadInfo.setMd5(cursor.getString(COLUMNINDEX_MD5));
			downloadInfo.setDownloadState(DownloadState.valueOf(cursor.getInt(COLUMNINDEX_STATE)));
			downloadInfo.setTag(cursor.getString(COLUMNINDEX_TAG));
			downloadInfo.setExtInt1(cursor.getInt(COLUMNINDEX_INT_EXT1));
			downloadInfo.setExtInt2(cursor.getInt(COLUMNINDEX_INT_EXT2));
			downloadInfo.setExtStr1(cursor.getString(COLUMNINDEX_STRING_EXT1));
			downloadInfo.setExtStr2(cursor.getString(COLUMNINDEX_STRING_EXT2));
		}
		return downloadInfo;
	}

	/**
	 * All inserts run in one transaction, so they are committed together. SQLiteDatabase.insert
	 * reports a failed row, such as a duplicate record id, by returning -1 instead of throwing, so
	 * such rows are skipped and the result stays true.
	 */
	public synchronized boolean add(List<DownloadRecord> recordInfoList) {
		boolean ret = true;

		if (recordInfoList == null) {
			ret = false;
		} else {
			try {
				if (mDb != null) {
					mDb.beginTransaction();
					for (DownloadRecord DownloadInfo : recordInfoList) {
						ContentValues cv = recordToCV(DownloadInfo);
						if (cv != null) {
							mDb.insert(TAB_DOWNLOAD_NAME, null, cv);
						}
					}
					mDb.setTransactionSuccessful();
				}
			} catch (SQLiteException e) {
				reportException(e);
				ret = false;
			} finally {
				mDb.endTransaction();
			}
		}

		return ret;
	}

	/**
	 * A duplicate record id makes insert return -1 without an exception, so this still returns
	 * true.
	 */
	public synchronized boolean add(DownloadRecord recordInfo) {
		boolean ret = true;

		if (recordInfo == null) {
			ret = false;
		} else {
			try {
				if (mDb != null) {
					ContentValues cv = recordToCV(recordInfo);
					if (cv != null) {
						mDb.insert(TAB_DOWNLOAD_NAME, null, cv);
					}
				}
			} catch (SQLiteException e) {
				reportException(e);
				ret = false;
			}
		}

		return ret;
	}

	/**
	 * Overwrites every column of the row whose id matches the record's id. If no row matches,
	 * nothing changes and the result is still true.
	 */
	public synchronized boolean update(DownloadRecord recordInfo) {
		boolean ret = true;

		if (recordInfo == null) {
			ret = false;
		} else {
			try {
				if (mDb != null) {
					ContentValues cv = recordToCV(recordInfo);
					if (cv != null) {
						mDb.update(TAB_DOWNLOAD_NAME, cv,
								FILED_RECORDID + "=?",
								new String[] { recordInfo.getRecordId() });
					}
				}
			} catch (SQLiteException e) {
				reportException(e);
				ret = false;
			}
		}

		return ret;
	}

	/**
	 * Removes all rows whose id matches any record in the list, in one statement. A null or empty
	 * list returns false without touching the database.
	 */
	public synchronized boolean delete(List<DownloadRecord> recordInfoList) {
		boolean ret = true;

		if (recordInfoList == null || recordInfoList.size() <= 0) {
			ret = false;
		} else {
			try {
				if (mDb != null) {
					String[] args = new String[recordInfoList.size()];
					// one "?" per record id for the IN clause
					StringBuilder placeholders = new StringBuilder();
					// For three records this builds "recordid IN (?,?,?)" with the three ids as
					// bound arguments, so the ids are never pasted into the SQL.
					for (int i = 0; i < recordInfoList.size(); i++) {
						args[i] = recordInfoList.get(i).getRecordId();
						if (i > 0) {
							placeholders.append(",");
						}
						placeholders.append("?");
					}
					mDb.delete(TAB_DOWNLOAD_NAME, FILED_RECORDID + " IN (" + placeholders + ")", args);
				}
			} catch (SQLiteException e) {
				reportException(e);
				ret = false;
			}
		}

		return ret;
	}
	
	/**
	 * Same result as the list version, but the ids are given directly and the statement runs
	 * through execSQL with bound arguments.
	 */
	public synchronized boolean delete(String[] recordIdArray) {
		boolean ret = true;

		if (recordIdArray == null || recordIdArray.length <= 0) {
			ret = false;
		} else {
			try {
				if (mDb != null) {
					// one "?" per record id for the IN clause
					StringBuilder placeholders = new StringBuilder();
					for (int i = 0; i < recordIdArray.length; i++) {
						if (i > 0) {
							placeholders.append(", ");
						}
						placeholders.append("?");
					}
					// For {"a", "b"} this gives "DELETE FROM download_db WHERE recordid IN (?,
					// ?);".
					String sql = String.format("DELETE FROM %s WHERE %s IN (%s);", TAB_DOWNLOAD_NAME, FILED_RECORDID, placeholders);
					mDb.execSQL(sql, recordIdArray);
				}
			} catch (SQLiteException e) {
				reportException(e);
				ret = false;
			}
		}

		return ret;
	}

	/**
	 * Returns a new list on each call, empty when the table has no rows. If a SQLiteException is
	 * thrown part way through, the rows collected so far are returned.
	 */
	public synchronized ArrayList<DownloadRecord> getAllRecords() {
		Cursor cursor = null;
		ArrayList<DownloadRecord> ret = null;
		try {
			ret = new ArrayList<DownloadRecord>();
			cursor = mDb.query(TAB_DOWNLOAD_NAME, null, null,
					null, null, null, null, null);
			// The row count is checked first so an empty result skips the read loop.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					DownloadRecord recordInfo = cursorToRecord(cursor);
					if (recordInfo != null) {
						ret.add(recordInfo);
					}
					cursor.moveToNext();
				}
			}
		} catch (SQLiteException e) {
			reportException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return ret;
	}

	/**
	 * An empty or null id returns null without a query. Since the id is the primary key, at most
	 * one row can match.
	 */
	public synchronized DownloadRecord getRecord(String recordId) {
		Cursor cursor = null;
		DownloadRecord recordInfo = null;

		if (!TextUtils.isEmpty(recordId)) {
			try {
				cursor = mDb.query(TAB_DOWNLOAD_NAME, null, FILED_RECORDID
						+ "=?", new String[] { recordId }, null, null, null,
						null);
				// On an empty cursor, isAfterLast reports true, so no record is built and null is
				// returned.
				cursor.moveToFirst();
				if (!cursor.isAfterLast()) {
					recordInfo = cursorToRecord(cursor);
				}
			} catch (SQLiteException e) {
				reportException(e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

		return recordInfo;
	}

	/**
	 * Has no body, so caught exceptions show up only through the callers' return values.
	 */
	private void reportException(Exception e) {

	}

}

/*
 * Defines the SQLite schema, at version 3, for the download, favorite and play-record tables, and
 * opens sessions over it. The static helpers create or drop all three tables together. OpenHelper
 * creates them on a fresh database, and DevOpenHelper handles upgrades from older versions. The
 * DaoMaster constructor registers the three DAO classes so that newSession can pass their configs
 * to a DaoSession. Going from version 2 to 3 rebuilds the play-record table with an IMAGE column
 * and copies its rows across.
 */
package com.rallerel.imgo.download.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.rallerel.imgo.util.Logger;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * SQLiteOpenHelper receives this number, so raising it makes onUpgrade run with the stored old
     * version.
     */
    public static final int SCHEMA_VERSION = 3;

    /**
     * Passing true for ifNotExists lets this run on a database that already holds some of the
     * tables, as the version-1 upgrade does.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        DownloadInfoDao.createTable(db, ifNotExists);
        FavoriteDBDao.createTable(db, ifNotExists);
        PlayRecordDBDao.createTable(db, ifNotExists);
    }
    
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        DownloadInfoDao.dropTable(db, ifExists);
        FavoriteDBDao.dropTable(db, ifExists);
        PlayRecordDBDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Logger.logInfo("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // A fresh database has no tables yet, so plain CREATE TABLE is used.
            createAllTables(db, false);
        }
    }
    
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version pair other than the two handled below leaves the schema unchanged.
            Logger.logInfo("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);
            // From version 1 the play records are dropped, not migrated; createAllTables then
            // runs with ifNotExists true, so the download and favorite tables are kept as they are.
            if(oldVersion == 1){
                PlayRecordDBDao.dropTable(db, true);
                createAllTables(db, true);
            } else if(oldVersion == 2 && newVersion == 3) {
            	// Copy the play records into a new table that has the IMAGE column, then replace the old table
            	String sql = "CREATE TABLE 'PLAY_RECORD_DB_TEMP' (" + 
                        "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + 
                        "'TITLE' TEXT," + 
            			"'CREATE_TIME' INTEGER," + 
            			"'VIDEO_ID' INTEGER," + 
            			"'TIME' INTEGER," + 
            			"'WATCH_TIME' INTEGER," + 
            			"'RECORD_TIME' INTEGER," + 
            			"'IMAGE' TEXT);";
            	db.execSQL(sql);
            	
            	String table = "PLAY_RECORD_DB";
            	// IMAGE is left out because the version-2 table lacks it. The loop reads these
            	// names by index, so their order must match the puts below.
            	String[] columns = { "_id", "TITLE", "CREATE_TIME", "VIDEO_ID", "TIME", "WATCH_TIME", "RECORD_TIME" };
            	String selection = null;
            	String[] selectionArgs = null;
            	String groupBy = null;
            	String having = null;
            	String orderBy = null; 
            	
            	// With every filter argument null, the query returns every row in table order.
            	Cursor cursor = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
            	if (cursor != null){
            		Logger.logInfo("greenDAO", "cursor.size = " + cursor.getCount());
            		if (cursor.moveToFirst()) {
                    	do{
                    		ContentValues value = new ContentValues();
                    		// _id is copied so that record ids survive the rebuild. The other
                    		// columns are read as strings, and INTEGER affinity turns numeric text
                    		// such as "120" back into the integer 120.
                    		value.put("_id", cursor.getInt(cursor.getColumnIndex(columns[0])));
                    		value.put("TITLE", cursor.getString(cursor.getColumnIndex(columns[1])));
                    		value.put("CREATE_TIME", cursor.getString(cursor.getColumnIndex(columns[2])));
                    		value.put("VIDEO_ID", cursor.getString(cursor.getColumnIndex(columns[3])));
                    		value.put("TIME", cursor.getString(cursor.getColumnIndex(columns[4])));
                    		value.put("WATCH_TIME", cursor.getString(cursor.getColumnIndex(columns[5])));
                    		value.put("RECORD_TIME", cursor.getString(cursor.getColumnIndex(columns[6])));
                    		// Rows from version 2 have no image, so each one gets an empty string.
                    		value.put("IMAGE", "");
                    		
                    		db.insert("PLAY_RECORD_DB_TEMP", "", value);
                    	}while (cursor.moveToNext());
                    }
            		cursor.close();
            	}

            	// The old table is dropped only after all rows are copied, and the rename then
            	// puts the new table under the name the DAO expects.
            	PlayRecordDBDao.dropTable(db, true);
            	db.execSQL("ALTER TABLE PLAY_RECORD_DB_TEMP RENAME TO PLAY_RECORD_DB");
            }
        }
    }
    
    /**
     * newSession hands daoConfigMap to DaoSession, which looks up each of these classes in it.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DownloadInfoDao.class);
        registerDaoClass(FavoriteDBDao.class);
        registerDaoClass(PlayRecordDBDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Without an argument, the session caches entities with IdentityScopeType.Session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}

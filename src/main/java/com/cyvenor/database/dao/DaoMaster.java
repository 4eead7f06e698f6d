/*
 * Defines schema version 10 for the six DAO tables, creates or drops them together, and upgrades
 * older on-device databases by copying rows into new table layouts. DaoMaster registers each DAO
 * class so that newSession can pass the shared configuration map to a DaoSession. OpenHelper ties
 * SQLiteOpenHelper to SCHEMA_VERSION and builds every table for a new file, while DevOpenHelper's
 * onUpgrade picks the migration steps from the stored old version. Each rebuild runs in the same
 * order: create a _TEMP table with the new columns, copy the old rows through a cursor, drop the
 * old table, then rename the temp table into its place.
 */
package com.cyvenor.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.rallerel.imgo.util.LogUtil;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.net.URI;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * SQLiteOpenHelper compares this with the version stored in the database file: a new file gets
     * onCreate, and a lower stored version gets onUpgrade. Raising it means adding a matching
     * branch to DevOpenHelper.onUpgrade.
     */
    public static final int SCHEMA_VERSION = 10;

    /**
     * With ifNotExists false, each DAO issues a plain CREATE TABLE, which fails if the table is
     * already there. With true, existing tables are left untouched and only missing ones are made,
     * which is how the version-1 upgrade path uses it.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        DownloadInfoDao.createTable(db, ifNotExists);
        FavoriteDBDao.createTable(db, ifNotExists);
        HistoryPlayRecordDBDao.createTable(db, ifNotExists);
        DynamicUpInfoDBDao.createTable(db, ifNotExists);
        OfflineAdDao.createTable(db, ifNotExists);
        OfflineAdResourceDao.createTable(db, ifNotExists);
    }

    /**
     * Drops the same six tables that createAllTables creates. ifExists true keeps a missing table
     * from raising an error, so the call also works on a partly built database.
     */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        DownloadInfoDao.dropTable(db, ifExists);
        FavoriteDBDao.dropTable(db, ifExists);
        HistoryPlayRecordDBDao.dropTable(db, ifExists);
        DynamicUpInfoDBDao.dropTable(db, ifExists);
        OfflineAdDao.dropTable(db, ifExists);
        OfflineAdResourceDao.dropTable(db, ifExists);
    }

    /**
     * Leaves onUpgrade abstract, so each concrete helper must supply its own migration policy. The
     * version passed to the superclass always comes from SCHEMA_VERSION.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        /**
         * SQLiteOpenHelper opens the file lazily, so onCreate or onUpgrade runs on the first
         * getWritableDatabase or getReadableDatabase call, not here.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Runs only for a database file with no stored version. ifNotExists is false because a
         * fresh file has no tables yet.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            LogUtil.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }

    /**
     * 数据库更新库类
     */
    public static class DevOpenHelper extends OpenHelper {
        /**
         * Same arguments as OpenHelper. The subclass adds only the step-by-step migration logic
         * below.
         */
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        /**
         * SQLiteOpenHelper calls this inside one transaction and stores newVersion only if it
         * returns normally, so an exception from any step below rolls back every table change made
         * so far. The steps run in a fixed order, and later steps depend on the tables earlier
         * ones produce.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogUtil.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);
            // A version-1 database loses its history table. createAllTables then runs with
            // ifNotExists true, so tables that already exist are kept as they are.
            if (oldVersion == 1) {
                // The version-1 path ends after these two calls: the download table is not rebuilt
                // and none of the later version checks run.
                HistoryPlayRecordDBDao.dropTable(db, true);
                createAllTables(db, true);
            } else {
                // Only an exact version 2 takes this rebuild. Versions 3 and above skip it and go
                // straight to the download and history steps.
                if (oldVersion == 2) {
                    // Any upgrade from 2 rebuilds PLAY_RECORD_DB with an IMAGE column here, so
                    // upgradeHistoryDB can then query the IMAGE column it needs.
                    db.execSQL("CREATE TABLE " + "'PLAY_RECORD_DB_TEMP' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                            "'TITLE' TEXT," +
                            "'CREATE_TIME' INTEGER," +//更新时间
                            "'VIDEO_ID' INTEGER," +
                            "'TIME' INTEGER," +//播放总时长
                            "'WATCH_TIME' INTEGER," +
                            "'RECORD_TIME' INTEGER," +//上次观看时间
                            "'IMAGE' TEXT);");
                    // Reads only the seven columns the version-2 layout has. A null selection
                    // returns every row in table order.
                    Cursor c = db.query("PLAY_RECORD_DB",
                            new String[]{"_id", "TITLE", "CREATE_TIME", "VIDEO_ID", "TIME", "WATCH_TIME", "RECORD_TIME",},
                            null, null, null, null, null);
                    if (c != null) {
                        LogUtil.i("greenDAO", "cursor.size = " + c.getCount());
                        // moveToFirst returns false on an empty table, so nothing is inserted and
                        // the old table is still dropped and replaced by the empty temp table.
                        if (c.moveToFirst()) {
                            do {
                                ContentValues values = new ContentValues();
                                // Copying _id keeps each row's primary key, so AUTOINCREMENT in
                                // the temp table continues after the highest copied id.
                                values.put("_id", c.getInt(c.getColumnIndex("_id")));
                                values.put("TITLE", c.getString(c.getColumnIndex("TITLE")));
                                values.put("CREATE_TIME", c.getString(c.getColumnIndex("CREATE_TIME")));
                                values.put("VIDEO_ID", c.getString(c.getColumnIndex("VIDEO_ID")));
                                values.put("TIME", c.getString(c.getColumnIndex("TIME")));
                                values.put("WATCH_TIME", c.getString(c.getColumnIndex("WATCH_TIME")));
                                values.put("RECORD_TIME", c.getString(c.getColumnIndex("RECORD_TIME")));
                                values.put("IMAGE", "");
                                // Text read with getString goes into INTEGER columns here.
                                // SQLite's integer affinity stores numeric text back as integers.
                                db.insert("PLAY_RECORD_DB_TEMP", "", values);
                            }
                            while (c.moveToNext());
                        }
                        // The cursor is closed before the drop below, so no open cursor still
                        // reads the table being removed.
                        c.close();
                    }
                    // The old table must be dropped before the rename, or the temp table could not
                    // take the name PLAY_RECORD_DB.
                    HistoryPlayRecordDBDao.dropTable(db, true);
                    db.execSQL("ALTER TABLE PLAY_RECORD_DB_TEMP RENAME TO PLAY_RECORD_DB");//sql语句的最后不用加分号.
                }

                // With SCHEMA_VERSION at 10, SQLiteOpenHelper only calls onUpgrade for older
                // files, so this guard always holds today. After the next line, upgradeHistoryDB
                // runs for every old version from 2 up and does its own version check.
                if (oldVersion < 10) {
                    upgradeDownloadDB(db, oldVersion, newVersion);
                }

                //历史记录表
                upgradeHistoryDB(db, oldVersion, newVersion);
                // For versions 3 to 5 this uses ifNotExists false, so it expects the table to be
                // absent. A version-2 database reaches it as well, after the history rebuild.
                if (oldVersion < 6) {
                    //新增动态upId表
                    DynamicUpInfoDBDao.createTable(db, false);
                }

                // ifNotExists true lets these two creates succeed even if either table already
                // exists.
                if (oldVersion < 9) {
                    OfflineAdDao.createTable(db,true);
                    OfflineAdResourceDao.createTable(db,true);
                }
            }
        }

        /**
         * Turns the older history layout (TITLE, VIDEO_ID, TIME, IMAGE and others) into the
         * VID/VNAME/VIMAGE layout. From version 6 on it does nothing, so calling it for every old
         * version is harmless.
         */
        private void upgradeHistoryDB(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A version-2 database reaches this point with the IMAGE column the step in onUpgrade
            // added. Versions 3 to 5 are queried for IMAGE as they stand.
            if (oldVersion < 6) {
                LogUtil.i("greenDAO", "upgradeHistoryDB()");
                // Column order here defines the final PLAY_RECORD_DB layout once the temp table is
                // renamed.
                db.execSQL("CREATE TABLE " + "'PLAY_RECORD_DB_TEMP' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                        "'VID' INTEGER," +
                        "'VNAME' TEXT," +
                        "'VIMAGE' TEXT ," +
                        "'WATCH_TIME' INTEGER," +
                        "'DURATION' INTEGER," +
                        "'RECORD_TIME' INTEGER," +//上次观看时间
                        "'UPDATE_TIME' INTEGER," +
                        "'PID' INTEGER," +
                        "'CID' INTEGER , " +
                        "'SID' INTEGER ," +
                        "'ISNEWDATA' INTEGER);");
                // The projection must list every column read below, because getColumnIndex looks
                // names up only in the cursor's own columns.
                Cursor c = db.query("PLAY_RECORD_DB",
                        new String[]{"_id", "TITLE", "CREATE_TIME", "VIDEO_ID", "TIME", "WATCH_TIME",
                                "RECORD_TIME", "IMAGE"},
                        null, null, null, null, null);
                if (c != null) {
                    LogUtil.i("greenDAO", "cursor.size = " + c.getCount());
                    if (c.moveToFirst()) {
                        do {
                            ContentValues values = new ContentValues();
                            values.put("_id", c.getInt(c.getColumnIndex("_id")));
                            // Columns are renamed as they copy: VIDEO_ID to VID, TITLE to VNAME,
                            // IMAGE to VIMAGE, TIME to DURATION and CREATE_TIME to UPDATE_TIME,
                            // while WATCH_TIME and RECORD_TIME keep their names.
                            values.put("VID", c.getString(c.getColumnIndex("VIDEO_ID")));
                            values.put("VNAME", c.getString(c.getColumnIndex("TITLE")));
                            values.put("VIMAGE", c.getString(c.getColumnIndex("IMAGE")));
                            values.put("WATCH_TIME", c.getString(c.getColumnIndex("WATCH_TIME")));
                            values.put("DURATION", c.getString(c.getColumnIndex("TIME")));
                            values.put("RECORD_TIME", c.getString(c.getColumnIndex("RECORD_TIME")));
                            values.put("UPDATE_TIME", c.getString(c.getColumnIndex("CREATE_TIME")));
                            // PID, CID and SID have no source in the old layout, so every migrated
                            // row gets an empty string in these three INTEGER columns.
                            values.put("PID", "");
                            values.put("CID", "");
                            values.put("SID", "");
                            // Every row migrated here is marked with ISNEWDATA 1.
                            values.put("ISNEWDATA", 1);
                            db.insert("PLAY_RECORD_DB_TEMP", "", values);
                        }
                        while (c.moveToNext());
                    }
                    c.close();
                }
                // Same drop-then-rename order as the version-2 rebuild, so DAO code keeps using
                // the name PLAY_RECORD_DB.
                HistoryPlayRecordDBDao.dropTable(db, true);
                db.execSQL("ALTER TABLE PLAY_RECORD_DB_TEMP RENAME TO PLAY_RECORD_DB");//sql语句的最后不用加分号.
            }
        }

        /**
         * Rebuilds DOWNLOAD_INFO into the 25-column version-10 layout, choosing the copy branch by
         * oldVersion. onUpgrade calls it only when oldVersion is below 10, and at least one branch
         * below handles every such version. Version 1 never gets here, because onUpgrade returns
         * before this call on that path.
         */
        public void upgradeDownloadDB(SQLiteDatabase db, int oldVersion, int newVersion) {
            // The temp table is created before any branch runs, so whichever branch copies rows,
            // the final table has the same columns. Column order matches the parameters of
            // generateDownloadInfoContentValues.
            db.execSQL("CREATE TABLE " + "'DOWNLOAD_INFO_TEMP' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                    "'VIDEO_ID' INTEGER," +
                    "'IMAGE' TEXT," +
                    "'NAME' TEXT," +
                    "'VIDEO_URL' TEXT," +
                    "'FILE_PATH' TEXT," +
                    "'COMPLETE_SIZE' LONG," +
                    "'TOTAL_SIZE' LONG," +
                    "'STATUS' INTEGER," +
                    "'OPERATE_TIME' INTEGER," +//上次操作时间
                    "'SPEED' INTEGER," +//下载速度
                    "'IDC' TEXT," +
                    "'NID' TEXT," +
                    "'DOMAINS' TEXT," +//域名前缀
                    "'ROOT_ID' INTEGER," +
                    "'COLLECTION_ID' INTEGER," +
                    "'COLLECTION_NAME' TEXT," +
                    "'COLLECTION_IMAGE' TEXT," +
                    "'DATA_TYPE' INTEGER," +
                    "'VIDEO_INDEX' INTEGER," +
                    "'DEFINITION' INTEGER," +
                    "'FREEURL' TEXT," +
                    "'SERIESID' TEXT," +
                    "'FILE_SIZE' TEXT," +
                    "'PLAY_PRIORITY' TEXT);");
            // Versions 2 and 3 (and 0 if ever passed) take this branch. Their table has no DOMAINS
            // column, so it is computed from the old URL column.
            if (oldVersion <= 3) {
                LogUtil.i("greenDAO", "VERSION <=3 upgrading");
                Cursor c = db.query("DOWNLOAD_INFO",
                        new String[]{"_id", "VIDEO_ID", "IMAGE", "NAME", "URL", "VIDEO_URL", "FILE_PATH", "COMPLETE_SIZE", "TOTAL_SIZE", "STATUS", "OPERATE_TIME", "SPEED"},
                        null, null, null, null, null);
                if (c != null) {
                    LogUtil.i("greenDAO", "cursor.size = " + c.getCount());
                    ///VERSION <=3 所有字段都数据补全
                    if (c.moveToFirst()) {
                        do {
                            // Rows whose URL is null or empty fail the check below and are not
                            // copied, so they are gone once the old table is dropped.
                            String url = c.getString(c.getColumnIndex("URL"));
                            if (!TextUtils.isEmpty(url)) {
                                URI uri = URI.create(url);
                                String domains = uri.getScheme() + "://" + uri.getHost();
                                if (TextUtils.isEmpty(domains)) {
                                    // Inside a do-while, continue jumps to the moveToNext
                                    // condition, so the loop moves on to the next row rather than
                                    // restarting.
                                    continue;
                                }
                                // Only the first eleven columns come from the old row, plus the
                                // computed domains. Defaults fill the rest: IDC and NID empty,
                                // ROOT_ID 0, COLLECTION_ID -1, empty collection name and image,
                                // DATA_TYPE 0, VIDEO_INDEX 0, DEFINITION 1, and the last four text
                                // fields empty.
                                ContentValues values = generateDownloadInfoContentValues(c.getInt(c.getColumnIndex("_id")),
                                        c.getInt(c.getColumnIndex("VIDEO_ID")),
                                        c.getString(c.getColumnIndex("IMAGE")),
                                        c.getString(c.getColumnIndex("NAME")),
                                        c.getString(c.getColumnIndex("VIDEO_URL")),
                                        c.getString(c.getColumnIndex("FILE_PATH")),
                                        c.getLong(c.getColumnIndex("COMPLETE_SIZE")),
                                        c.getLong(c.getColumnIndex("TOTAL_SIZE")),
                                        c.getInt(c.getColumnIndex("STATUS")),
                                        c.getInt(c.getColumnIndex("OPERATE_TIME")),
                                        c.getInt(c.getColumnIndex("SPEED")),
                                        "",
                                        "",
                                        domains,
                                        0,
                                        -1,
                                        "",
                                        "",
                                        0,//旧版本全部都是单视频下载
                                        0,
                                        1,
                                        "",
                                        "",
                                        "",
                                        "");
                                db.insert("DOWNLOAD_INFO_TEMP", "", values);
                            }
                        }
                        while (c.moveToNext());
                    }
                    c.close();
                }
            } else if (oldVersion == 4) {
                // Version 4 already has IDC, NID and DOMAINS, so those three are copied rather
                // than computed. Every other column after them gets the same defaults as the
                // branch for version 3 and below.
                LogUtil.i("greenDAO", "VERSION 4 upgrading");
                Cursor c = db.query("DOWNLOAD_INFO",
                        new String[]{"_id", "VIDEO_ID", "IMAGE", "NAME", "VIDEO_URL", "FILE_PATH", "COMPLETE_SIZE", "TOTAL_SIZE", "STATUS", "OPERATE_TIME", "SPEED", "IDC", "NID", "DOMAINS"},
                        null, null, null, null, null);
                if (c != null) {
                    LogUtil.i("greenDAO", "cursor.size = " + c.getCount());
                    if (c.moveToFirst()) {
                        do {
                            // No URL check here, so every version-4 row is copied, including ones
                            // with empty fields.
                            ContentValues values = generateDownloadInfoContentValues(c.getInt(c.getColumnIndex("_id")),
                                    c.getInt(c.getColumnIndex("VIDEO_ID")),
                                    c.getString(c.getColumnIndex("IMAGE")),
                                    c.getString(c.getColumnIndex("NAME")),
                                    c.getString(c.getColumnIndex("VIDEO_URL")),
                                    c.getString(c.getColumnIndex("FILE_PATH")),
                                    c.getLong(c.getColumnIndex("COMPLETE_SIZE")),
                                    c.getLong(c.getColumnIndex("TOTAL_SIZE")),
                                    c.getInt(c.getColumnIndex("STATUS")),
                                    c.getInt(c.getColumnIndex("OPERATE_TIME")),
                                    c.getInt(c.getColumnIndex("SPEED")),
                                    c.getString(c.getColumnIndex("IDC")),
                                    c.getString(c.getColumnIndex("NID")),
                                    c.getString(c.getColumnIndex("DOMAINS")),
                                    0,
                                    -1,
                                    "",
                                    "",
                                    0,//旧版本全部都是单视频下载
                                    0,
                                    1,
                                    "",
                                    "",
                                    "",
                                    "");
                            db.insert("DOWNLOAD_INFO_TEMP", "", values);
                        }
                        while (c.moveToNext());
                    }
                    c.close();
                }
            } else if (oldVersion == 5) {
                // Version 5 stores collection rows with an IS_FULL flag instead of DATA_TYPE.
                // IS_FULL is read only to derive DATA_TYPE and does not exist in the new table.
                LogUtil.i("greenDAO", "VERSION 5 upgrading");
                Cursor c = db.query("DOWNLOAD_INFO",
                        new String[]{"_id", "VIDEO_ID", "IMAGE", "NAME", "VIDEO_URL", "FILE_PATH", "COMPLETE_SIZE", "TOTAL_SIZE", "STATUS", "OPERATE_TIME", "SPEED", "IDC", "NID", "DOMAINS", "ROOT_ID", "COLLECTION_ID", "COLLECTION_NAME", "COLLECTION_IMAGE", "IS_FULL", "VIDEO_INDEX", "DEFINITION"},
                        null, null, null, null, null);

                if (c != null) {
                    LogUtil.i("greenDAO", "cursor.size = " + c.getCount());
                    if (c.moveToFirst()) {
                        do {
                            // COLLECTION_ID -1 marks a single-video row. Any other value,
                            // including 0, is treated as part of a collection.
                            int cid = c.getInt(c.getColumnIndex("COLLECTION_ID"));
                            int isFull = c.getInt(c.getColumnIndex("IS_FULL"));
                            int collection_id;
                            String collection_name;
                            String collection_image;
                            int data_type;

                            // For single videos the collection name and image are cleared to empty
                            // strings, whatever the old row held.
                            if (cid == -1) {
                                //单视频缓存
                                collection_id = -1;
                                collection_name = "";
                                collection_image = "";
                                data_type = 0;
                            } else {
                                collection_id = cid;
                                collection_name = c.getString(c.getColumnIndex("COLLECTION_NAME"));
                                collection_image = c.getString(c.getColumnIndex("COLLECTION_IMAGE"));
                                // Example: COLLECTION_ID 7 with IS_FULL 1 gives DATA_TYPE 1, and
                                // COLLECTION_ID 7 with IS_FULL 0 gives DATA_TYPE 2, with name and
                                // image copied both times. Any IS_FULL value other than 1 counts
                                // as 0.
                                if (isFull == 1) {
                                    //合集
                                    data_type = 1;
                                } else {
                                    //合集分集
                                    data_type = 2;
                                }
                            }
                            // ROOT_ID, VIDEO_INDEX and DEFINITION are copied from the version-5
                            // row instead of defaulted. Only FREEURL, SERIESID, FILE_SIZE and
                            // PLAY_PRIORITY start empty.
                            ContentValues values = generateDownloadInfoContentValues(c.getInt(c.getColumnIndex("_id")),
                                    c.getInt(c.getColumnIndex("VIDEO_ID")),
                                    c.getString(c.getColumnIndex("IMAGE")),
                                    c.getString(c.getColumnIndex("NAME")),
                                    c.getString(c.getColumnIndex("VIDEO_URL")),
                                    c.getString(c.getColumnIndex("FILE_PATH")),
                                    c.getLong(c.getColumnIndex("COMPLETE_SIZE")),
                                    c.getLong(c.getColumnIndex("TOTAL_SIZE")),
                                    c.getInt(c.getColumnIndex("STATUS")),
                                    c.getInt(c.getColumnIndex("OPERATE_TIME")),
                                    c.getInt(c.getColumnIndex("SPEED")),
                                    c.getString(c.getColumnIndex("IDC")),
                                    c.getString(c.getColumnIndex("NID")),
                                    c.getString(c.getColumnIndex("DOMAINS")),
                                    c.getInt(c.getColumnIndex("ROOT_ID")),
                                    collection_id,
                                    collection_name,
                                    collection_image,
                                    data_type,
                                    c.getInt(c.getColumnIndex("VIDEO_INDEX")),
                                    c.getInt(c.getColumnIndex("DEFINITION")),
                                    "",//新加字段，默认空
                                    "",
                                    "",
                                    ""
                            );
                            db.insert("DOWNLOAD_INFO_TEMP", "", values);
                        }
                        while (c.moveToNext());
                    }
                    c.close();
                }
            } else if (oldVersion == 6) {
                // Version 6 already stores DATA_TYPE, so all 21 of its columns copy straight
                // across and only the four newer text columns are filled with empty strings.
                LogUtil.i("greenDAO", "VERSION 6 upgrading");
                Cursor c = db.query("DOWNLOAD_INFO", new String[]{
                                "_id",
                                "VIDEO_ID",
                                "IMAGE",
                                "NAME",
                                "VIDEO_URL",
                                "FILE_PATH",
                                "COMPLETE_SIZE",
                                "TOTAL_SIZE",
                                "STATUS",
                                "OPERATE_TIME",
                                "SPEED",
                                "IDC",
                                "NID",
                                "DOMAINS",
                                "ROOT_ID",
                                "COLLECTION_ID",
                                "COLLECTION_NAME",
                                "COLLECTION_IMAGE",
                                "DATA_TYPE",
                                "VIDEO_INDEX",
                                "DEFINITION"
                        },
                        null, null, null, null, null);

                if (c != null) {
                    LogUtil.i("greenDAO", "cursor.size = " + c.getCount());
                    if (c.moveToFirst()) {
                        do {
                            ContentValues values = generateDownloadInfoContentValues(c.getInt(c.getColumnIndex("_id")),
                                    c.getInt(c.getColumnIndex("VIDEO_ID")),
                                    c.getString(c.getColumnIndex("IMAGE")),
                                    c.getString(c.getColumnIndex("NAME")),
                                    c.getString(c.getColumnIndex("VIDEO_URL")),
                                    c.getString(c.getColumnIndex("FILE_PATH")),
                                    c.getLong(c.getColumnIndex("COMPLETE_SIZE")),
                                    c.getLong(c.getColumnIndex("TOTAL_SIZE")),
                                    c.getInt(c.getColumnIndex("STATUS")),
                                    c.getInt(c.getColumnIndex("OPERATE_TIME")),
                                    c.getInt(c.getColumnIndex("SPEED")),
                                    c.getString(c.getColumnIndex("IDC")),
                                    c.getString(c.getColumnIndex("NID")),
                                    c.getString(c.getColumnIndex("DOMAINS")),
                                    c.getInt(c.getColumnIndex("ROOT_ID")),
                                    c.getInt(c.getColumnIndex("COLLECTION_ID")),
                                    c.getString(c.getColumnIndex("COLLECTION_NAME")),
                                    c.getString(c.getColumnIndex("COLLECTION_IMAGE")),
                                    c.getInt(c.getColumnIndex("DATA_TYPE")),
                                    c.getInt(c.getColumnIndex("VIDEO_INDEX")),
                                    c.getInt(c.getColumnIndex("DEFINITION")),
                                    "",//新加字段，默认空
                                    "",
                                    "",
                                    ""
                            );
                            db.insert("DOWNLOAD_INFO_TEMP", "", values);
                        }
                        while (c.moveToNext());
                    }
                    c.close();
                }
            } else if(oldVersion <= 9) { //upgrade to V10
                // Versions 7, 8 and 9 share this branch because their download table already has
                // FREEURL and SERIESID. Only FILE_SIZE and PLAY_PRIORITY are new.
                LogUtil.i("greenDAO", "VERSION 7-9 upgrading");
                Cursor c = db.query("DOWNLOAD_INFO", new String[]{
                                "_id",
                                "VIDEO_ID",
                                "IMAGE",
                                "NAME",
                                "VIDEO_URL",
                                "FILE_PATH",
                                "COMPLETE_SIZE",
                                "TOTAL_SIZE",
                                "STATUS",
                                "OPERATE_TIME",
                                "SPEED",
                                "IDC",
                                "NID",
                                "DOMAINS",
                                "ROOT_ID",
                                "COLLECTION_ID",
                                "COLLECTION_NAME",
                                "COLLECTION_IMAGE",
                                "DATA_TYPE",
                                "VIDEO_INDEX",
                                "DEFINITION",
                                "FREEURL",
                                "SERIESID"
                        },
                        null, null, null, null, null);
                if (c != null) {
                    LogUtil.i("greenDAO", "cursor.size = " + c.getCount());
                    if (c.moveToFirst()) {
                        do {
                            // All 23 existing columns carry over unchanged. The last two arguments
                            // fill FILE_SIZE and PLAY_PRIORITY with empty strings.
                            ContentValues values = generateDownloadInfoContentValues(c.getInt(c.getColumnIndex("_id")),
                                    c.getInt(c.getColumnIndex("VIDEO_ID")),
                                    c.getString(c.getColumnIndex("IMAGE")),
                                    c.getString(c.getColumnIndex("NAME")),
                                    c.getString(c.getColumnIndex("VIDEO_URL")),
                                    c.getString(c.getColumnIndex("FILE_PATH")),
                                    c.getLong(c.getColumnIndex("COMPLETE_SIZE")),
                                    c.getLong(c.getColumnIndex("TOTAL_SIZE")),
                                    c.getInt(c.getColumnIndex("STATUS")),
                                    c.getInt(c.getColumnIndex("OPERATE_TIME")),
                                    c.getInt(c.getColumnIndex("SPEED")),
                                    c.getString(c.getColumnIndex("IDC")),
                                    c.getString(c.getColumnIndex("NID")),
                                    c.getString(c.getColumnIndex("DOMAINS")),
                                    c.getInt(c.getColumnIndex("ROOT_ID")),
                                    c.getInt(c.getColumnIndex("COLLECTION_ID")),
                                    c.getString(c.getColumnIndex("COLLECTION_NAME")),
                                    c.getString(c.getColumnIndex("COLLECTION_IMAGE")),
                                    c.getInt(c.getColumnIndex("DATA_TYPE")),
                                    c.getInt(c.getColumnIndex("VIDEO_INDEX")),
                                    c.getInt(c.getColumnIndex("DEFINITION")),
                                    c.getString(c.getColumnIndex("FREEURL")),
                                    c.getString(c.getColumnIndex("SERIESID")),
                                    "",//新加字段，默认空
                                    ""
                            );
                            db.insert("DOWNLOAD_INFO_TEMP", "", values);
                        }
                        while (c.moveToNext());
                    }
                    c.close();
                }
            }
            // Runs after whichever branch ran, so the old table is always replaced. The drop comes
            // before the rename so the temp table can take the name DOWNLOAD_INFO.
            DownloadInfoDao.dropTable(db, true);
            db.execSQL("ALTER TABLE DOWNLOAD_INFO_TEMP RENAME TO DOWNLOAD_INFO");//sql语句的最后不用加分号.
        }

        /**
         * Each migration branch funnels through this helper, so all branches write the same 25
         * columns in the order of the temp table's CREATE statement. The caller must pass
         * arguments in this exact order, because many are same-typed ints or Strings that the
         * compiler cannot tell apart.
         */
        @NonNull
        private ContentValues generateDownloadInfoContentValues(int id, int videoId, String image, String name, String videoUr, String filePath, long completeSize, long totalSize, int status, int operateTime, int speed, String idc, String nid, String domains, int rootId, int collectionId, String collectionName, String collectionImage, int dateType, int videoIndex, int definition, String freeUrl, String seriesId, String fileSize, String playPriority) {
            // A fresh ContentValues per row. db.insert reads it once, and nothing keeps it
            // afterwards.
            ContentValues values = new ContentValues();
            // Passing the old _id keeps primary keys unchanged across the rebuild.
            values.put("_id", id);
            values.put("VIDEO_ID", videoId);
            values.put("IMAGE", image);
            values.put("NAME", name);
            values.put("VIDEO_URL", videoUr);
            values.put("FILE_PATH", filePath);
            // COMPLETE_SIZE and TOTAL_SIZE are put as long values, which keeps sizes above the int
            // range intact.
            values.put("COMPLETE_SIZE", completeSize);
            values.put("TOTAL_SIZE", totalSize);
            values.put("STATUS", status);
            values.put("OPERATE_TIME", operateTime);
            values.put("SPEED", speed);
            values.put("IDC", idc);
            values.put("NID", nid);
            values.put("DOMAINS", domains);
            values.put("ROOT_ID", rootId);
            values.put("COLLECTION_ID", collectionId);
            values.put("COLLECTION_NAME", collectionName);
            values.put("COLLECTION_IMAGE", collectionImage);
            values.put("DATA_TYPE", dateType);
            values.put("VIDEO_INDEX", videoIndex);
            values.put("DEFINITION", definition);
            values.put("FREEURL", freeUrl);
            values.put("SERIESID", seriesId);
            values.put("FILE_SIZE", fileSize);
            values.put("PLAY_PRIORITY", playPriority);
            return values;
        }
    }

    /**
     * Each registerDaoClass adds that DAO's configuration to daoConfigMap, which every session
     * created below shares. A DAO left out here would not be available from a DaoSession.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        // Registration order matches createAllTables and dropAllTables, so a seventh table has to
        // be added in all three places.
        registerDaoClass(DownloadInfoDao.class);
        registerDaoClass(FavoriteDBDao.class);
        registerDaoClass(HistoryPlayRecordDBDao.class);
        registerDaoClass(DynamicUpInfoDBDao.class);
        registerDaoClass(OfflineAdDao.class);
        registerDaoClass(OfflineAdResourceDao.class);
    }

    /**
     * Defaults to session-scoped identity, so within one DaoSession each loaded entity is cached
     * by key and the same instance is returned for repeat loads.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller choose the identity scope, for example IdentityScopeType.None to turn off
     * entity caching for that session.
     */
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}

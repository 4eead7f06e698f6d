/*
 * SQLite helper for a single table of saved playback positions. onCreate builds VIDEO_POSITION
 * with the duration column already present, and onUpgrade walks each version from the old one to
 * the new one inclusive, adding that column when it passes version 3.
 */
package com.ixvonor.gamecenter.player;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 说明：播放信息的数据库
 */
public class PlayerDBHelper extends SQLiteOpenHelper {

    /**
     * 数据库的名字
     */
    public static final String DB_NAME = "playinfo.db";

    /**
     * 数据库版本
     */
    public static final int DB_VERSION = 3;

    /**
     * vid is an autoincrement key; the other columns hold the user, the media URL, the position, a
     * date and the duration.
     */
    private static final String SQL_CREATE_TABLE_SUBSCRIBE =
            "CREATE TABLE IF NOT EXISTS VIDEO_POSITION (vid INTEGER PRIMARY KEY autoincrement,uid TEXT,url TEXT,pos INTEGER,vdate INTEGER,duration INTEGER)";

    /**
     * 保存播放位置的表名
     */
    public static final String TABLE_VIDEO_POSITION = "VIDEO_POSITION";

    public PlayerDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version) {
        // Name and version come from the caller, so DB_NAME and DB_VERSION apply only when the
        // caller passes them in.
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TABLE_SUBSCRIBE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 逐个版本依次升级
        for (int i = oldVersion; i <= newVersion; i++) {
            // Example: an upgrade from 1 to 3 visits i = 1, 2 and 3, and only i = 3 runs the
            // ALTER.
            switch (i) {
                case 3:
                    try {
                        db.execSQL("ALTER TABLE VIDEO_POSITION ADD COLUMN duration INTEGER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}

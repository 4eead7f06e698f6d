/*
 * Opens the playinfo.db SQLite database, whose VIDEO_POSITION table records, per user id and video
 * URL, how far a video was watched, when, and its total length. onCreate builds the current schema
 * directly. onUpgrade walks the versions between the old and new numbers and applies the change
 * each one adds.
 */
package com.rallerel.player.breakpoint;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PlayerDBHelper extends SQLiteOpenHelper {

    public final static String DB_NAME = "playinfo.db";
    public static final String TABLE_VIDEO_POSITION = "VIDEO_POSITION";
    public static final int DB_VERSION = 3;
    /**
     * vid is an autoincrementing key, so rows are not deduplicated by uid or url at this level.
     * This statement already includes duration, so a fresh install never needs the version-3
     * ALTER.
     */
    private static final String SQL_CREATE_TABLE_SUBSCRIBE = "CREATE TABLE IF NOT EXISTS "
            + TABLE_VIDEO_POSITION
            + " (vid INTEGER PRIMARY KEY autoincrement,"
            + "uid TEXT," // user's ID
            + "url TEXT," // 视频URL完成路径
            + "pos INTEGER," // 视频播放已经看过的时长
            + "vdate INTEGER," // 播放时间戳
            + "duration INTEGER" // 视频总时长
            + ")";

    public PlayerDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // Uses the application context, so the helper does not hold on to the Activity or Service
        // that created it. name and version come from the caller, not from DB_NAME and DB_VERSION.
        super(context.getApplicationContext(), name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TABLE_SUBSCRIBE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs every version from oldVersion to newVersion inclusive. For example, going from 2 to
        // 3 gives i=2 (no step) and then i=3, which adds the duration column.
        for (int i = oldVersion; i <= newVersion; i++) {
            switch (i) {
                case 3: // add duration column
                    // If the column already exists, the ALTER fails; the error is logged and the
                    // upgrade carries on rather than aborting.
                    try {
                        db.execSQL("ALTER TABLE " + TABLE_VIDEO_POSITION + " ADD COLUMN duration INTEGER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
}

package com.rallerel.common.breakpoint;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class BreakPointDbHelper extends SQLiteOpenHelper {

    public BreakPointDbHelper(Context context, String name,
            SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /* (non-Javadoc)
     * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // create table storing playback positions
        db.execSQL("CREATE TABLE IF NOT EXISTS VIDEO_POSITION (vid INTEGER PRIMARY KEY autoincrement,uid TEXT,url TEXT,pos INTEGER,vdate INTEGER,duration INTEGER)");
    }
    

    /* (non-Javadoc)
     * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Steps from the version after oldVersion through newVersion inclusive, so any upgrade
        // crossing version 3 adds the duration column exactly once.
        int i = oldVersion + 1;
        while (i <= newVersion) {
            switch (i) {
            case 3:
                db.execSQL("ALTER TABLE VIDEO_POSITION ADD COLUMN duration INTEGER");
                break;
            }
            i++;
        }
    }

}

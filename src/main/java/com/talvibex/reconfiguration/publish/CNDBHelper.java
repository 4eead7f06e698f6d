/*
 * Opens or creates the SQLite database that holds one table mapping a game id to a CN string, both
 * stored as text. CNProvider builds its queries from the table and column names returned by the
 * static getters. Those names are therefore the contract shared by the two classes.
 */
package com.talvibex.reconfiguration.publish;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class CNDBHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "gamehall.db";

    private static final int VERSION = 1;

    private static final String TABLE_NAME = "gamehallcn";

    private static final String KEY_GAME_ID = "GAME_ID";

    private static final String KEY_CN = "CN";

    /**
     * Each row gets an autoincrement _id; GAME_ID has no unique constraint, so the same game id
     * can be stored more than once.
     */
    private static final String CREATE_TABLE_SQL = "create table if not exists " + TABLE_NAME + " ( " + "_id integer primary key autoincrement,"
            + KEY_GAME_ID + " TEXT ," + KEY_CN + " TEXT)";

    private static final String TAG = "CNDBHelper";

    public CNDBHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e(TAG, "onCreate");
        db.execSQL(CREATE_TABLE_SQL);
    }

    /**
     * While VERSION stays 1 this is not invoked; raising VERSION with this body empty leaves the
     * existing table as it was.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public static int getDatabaseVersion() {
        return VERSION;
    }

    public static String getCNTableName() {
        return TABLE_NAME;
    }

    public static String getKeyGameId() {
        return KEY_GAME_ID;
    }

    public static String getKeyCn() {
        return KEY_CN;
    }
}

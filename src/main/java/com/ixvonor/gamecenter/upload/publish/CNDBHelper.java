/*
 * Opens the SQLite database gamehall.db at version 1 and creates one table that pairs a GAME_ID
 * text with a CN text. Static getters expose the table name, column names and version so other
 * code can build queries against it.
 */
package com.ixvonor.gamecenter.upload.publish;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class CNDBHelper extends SQLiteOpenHelper {

    private static final String TAG = CNDBHelper.class.getSimpleName();

    private static final String DB_NAME = "gamehall.db";
    private static final int VERSION = 1;

    private static final String TABLE_NAME = "gamehallcn";
    private static final String KEY_GAME_ID = "GAME_ID";
    private static final String KEY_CN = "CN";
    /**
     * The table has only an autoincrement _id as its key. Neither column is unique, so one game id
     * can appear in many rows.
     */
    private static final String CREATE_TABLE_SQL = "create table if not exists "
            + TABLE_NAME
            + " ( _id integer primary key autoincrement,"
            + KEY_GAME_ID + " TEXT ,"
            + KEY_CN + " TEXT)";

    public CNDBHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    @WithTryCatchRuntime
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    /**
     * SQLiteOpenHelper calls this only when VERSION is higher than the version stored in the file.
     * With VERSION at 1 it is not reached.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        //do nothing
    }

    /**
     * Returns the same constant that the constructor passes to SQLiteOpenHelper.
     */
    public static int getDatabaseVersion() {
        return VERSION;
    }

    public static String getCNTableName() {
        return TABLE_NAME;
    }

    public static String getKeyGameId() { return KEY_GAME_ID; }

    public static String getKeyCn() { return KEY_CN; }
}

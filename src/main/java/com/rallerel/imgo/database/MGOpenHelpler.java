package com.rallerel.imgo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rallerel.imgo.database.dao3.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's database. An upgrade keeps the user's records (downloads, favourites, play
 * records, drafts): it only creates the tables that the new schema adds.
 */
public class MGOpenHelpler extends DaoMaster.OpenHelper {

    public MGOpenHelpler(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        DaoMaster.createAllTables(db, true);
    }
}

package com.veldaro.sdk.core.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/** Stand-in for the veldaro ad SDK's database helper (the SDK's core is not bundled). */
public class DBUtils {

    public static long doInsert(Context context, SQLiteOpenHelper helper, String table, ContentValues values) {
        return helper.getWritableDatabase().insert(table, null, values);
    }

    public static ContentValues buildContentValues(String[] keys, String[] values) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < keys.length && i < values.length; i++) {
            cv.put(keys[i], values[i]);
        }
        return cv;
    }
}

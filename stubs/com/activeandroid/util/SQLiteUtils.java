// Stand-in for ActiveAndroid (com.activeandroid, not served by Maven Central): runs a statement on the open database.
package com.activeandroid.util;

import com.activeandroid.ActiveAndroid;

public class SQLiteUtils {

    public static void execSql(String sql, Object[] bindArgs) {
        ActiveAndroid.getDatabase().execSQL(sql, bindArgs == null ? new Object[0] : bindArgs);
    }

    public static void execSql(String sql) {
        ActiveAndroid.getDatabase().execSQL(sql);
    }
}

// Stand-in for ActiveAndroid (com.activeandroid, not served by Maven Central): opens the database
// and creates a table for each model class (new columns are added on later starts).
package com.activeandroid;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

public final class ActiveAndroid {
    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Configuration configuration) {
        if (database != null) {
            return;
        }
        database = new SQLiteOpenHelper(configuration.context, configuration.databaseName, null, configuration.databaseVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        for (Class<? extends Model> type : configuration.modelClasses) {
            createTable(type);
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            throw new IllegalStateException("ActiveAndroid.initialize was not called");
        }
        return database;
    }

    static void createTable(Class<?> type) {
        ModelInfo info = ModelInfo.of(type);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(info.table).append("\" (\"")
                .append(info.idName).append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : info.columns) {
            sql.append(", \"").append(ModelInfo.columnName(f)).append("\" ").append(ModelInfo.sqlType(f.getType()));
            if (f.getAnnotation(com.activeandroid.annotation.Column.class).unique()) {
                sql.append(" UNIQUE ON CONFLICT REPLACE");
            }
        }
        database.execSQL(sql.append(')').toString());
        Set<String> existing = new HashSet<>();
        try (Cursor c = database.rawQuery("PRAGMA table_info(\"" + info.table + "\")", null)) {
            while (c.moveToNext()) {
                existing.add(c.getString(1));
            }
        }
        for (Field f : info.columns) {
            if (!existing.contains(ModelInfo.columnName(f))) {
                database.execSQL("ALTER TABLE \"" + info.table + "\" ADD COLUMN \"" + ModelInfo.columnName(f) + "\" " + ModelInfo.sqlType(f.getType()));
            }
        }
    }
}

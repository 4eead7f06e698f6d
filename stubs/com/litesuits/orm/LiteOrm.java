// Stand-in for LiteOrm (com.litesuits.orm, not served by Maven Central): a small SQLite ORM.
// A class's table is named by @Table (else the class name) and holds its @Column fields (a
// @PrimaryKey field with AUTO_INCREMENT gets its id from SQLite). The app's code uses a(config)
// to open one, insert / c(entity) to insert, t(class) to read all rows and a(where) to delete.
package com.litesuits.orm;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.litesuits.orm.db.DataBaseConfig;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.assit.i;
import com.litesuits.orm.db.enums.AssignType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LiteOrm {
    private final SQLiteDatabase database;
    private final Set<Class<?>> created = new HashSet<>();

    private LiteOrm(DataBaseConfig config) {
        database = new SQLiteOpenHelper(config.context, config.dbName, null, config.dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public static LiteOrm a(DataBaseConfig config) {
        return new LiteOrm(config);
    }

    static String table(Class<?> type) {
        Table t = type.getAnnotation(Table.class);
        return t != null ? t.value() : type.getSimpleName();
    }

    static List<Field> fields(Class<?> type) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Column.class)) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    static String column(Field f) {
        return f.getAnnotation(Column.class).value();
    }

    static boolean autoKey(Field f) {
        PrimaryKey key = f.getAnnotation(PrimaryKey.class);
        return key != null && key.value() == AssignType.AUTO_INCREMENT;
    }

    static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        return "INTEGER";
    }

    private synchronized void ensureTable(Class<?> type) {
        if (created.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table(type)).append("\" (");
            boolean first = true;
            for (Field f : fields(type)) {
                sql.append(first ? "" : ", ").append('"').append(column(f)).append("\" ").append(sqlType(f.getType()));
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    sql.append(autoKey(f) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                }
                first = false;
            }
            database.execSQL(sql.append(')').toString());
        }
    }

    public long insert(Object entity) {
        Class<?> type = entity.getClass();
        ensureTable(type);
        ContentValues values = new ContentValues();
        Field key = null;
        try {
            for (Field f : fields(type)) {
                if (autoKey(f)) {
                    key = f;
                    continue;
                }
                Object v = f.get(entity);
                if (v == null) values.putNull(column(f));
                else if (v instanceof Boolean) values.put(column(f), (Boolean) v ? 1 : 0);
                else if (v instanceof Float || v instanceof Double) values.put(column(f), ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(column(f), ((Number) v).longValue());
                else if (v instanceof byte[]) values.put(column(f), (byte[]) v);
                else values.put(column(f), v.toString());
            }
            long row = database.insertWithOnConflict("\"" + table(type) + "\"", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (key != null && row != -1) {
                key.set(entity, key.getType() == int.class || key.getType() == Integer.class ? (Object) (int) row : (Object) row);
            }
            return row;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public long c(Object entity) {
        return insert(entity);
    }

    public int a(i where) {
        ensureTable(where.getTableClass());
        return database.delete("\"" + table(where.getTableClass()) + "\"", where.getWhere(), where.getArgs());
    }

    public <T> ArrayList<T> t(Class<T> type) {
        ensureTable(type);
        ArrayList<T> result = new ArrayList<>();
        try (Cursor cursor = database.query("\"" + table(type) + "\"", null, null, null, null, null, null)) {
            java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            List<Field> fields = fields(type);
            while (cursor.moveToNext()) {
                T entity = constructor.newInstance();
                for (Field f : fields) {
                    int idx = cursor.getColumnIndex(column(f));
                    if (idx < 0 || cursor.isNull(idx)) continue;
                    Class<?> ft = f.getType();
                    if (ft == String.class) f.set(entity, cursor.getString(idx));
                    else if (ft == int.class || ft == Integer.class) f.set(entity, cursor.getInt(idx));
                    else if (ft == long.class || ft == Long.class) f.set(entity, cursor.getLong(idx));
                    else if (ft == boolean.class || ft == Boolean.class) f.set(entity, cursor.getInt(idx) != 0);
                    else if (ft == float.class || ft == Float.class) f.set(entity, cursor.getFloat(idx));
                    else if (ft == double.class || ft == Double.class) f.set(entity, cursor.getDouble(idx));
                    else if (ft == byte[].class) f.set(entity, cursor.getBlob(idx));
                }
                result.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}

// Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: a small SQLite ORM.
// Each entity class has a table named after the class; its columns are the instance fields that
// are neither static nor transient. A field named "id" or "_id" is the primary key (an int or long
// one is assigned by SQLite). Field types other than numbers, booleans, strings, byte arrays and
// dates go through the converters registered in ColumnConverterFactory; others are not stored.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lidroid.xutils.db.converter.ColumnConverter;
import com.lidroid.xutils.db.converter.ColumnConverterFactory;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DbUtils {
    private static final Map<String, DbUtils> INSTANCES = new HashMap<>();

    private final SQLiteDatabase database;
    private final Set<Class<?>> createdTables = new HashSet<>();

    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;

        public DaoConfig(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Context getContext() {
            return context;
        }

        public String getDbName() {
            return dbName;
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }
    }

    private DbUtils(DaoConfig config) {
        database = new SQLiteOpenHelper(config.getContext(), config.getDbName(), null, config.getDbVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
    }

    public static DbUtils create(Context context) {
        return create(new DaoConfig(context));
    }

    public static synchronized DbUtils create(DaoConfig config) {
        DbUtils dbUtils = INSTANCES.get(config.getDbName());
        if (dbUtils == null) {
            dbUtils = new DbUtils(config);
            INSTANCES.put(config.getDbName(), dbUtils);
        }
        return dbUtils;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    // ---- entity description

    static String tableName(Class<?> type) {
        return type.getName().replace('.', '_').replace('$', '_');
    }

    static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || columnType(f.getType()) == null) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    static Field idField(List<Field> columns) {
        for (Field f : columns) {
            if (f.getName().equals("id") || f.getName().equals("_id")) {
                return f;
            }
        }
        return null;
    }

    static boolean isAutoId(Field id) {
        Class<?> t = id.getType();
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    static String columnType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class
                || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        ColumnConverter<?> converter = ColumnConverterFactory.getColumnConverter(t);
        return converter == null ? null : converter.getColumnDbType().name();
    }

    private synchronized void createTableIfNotExist(Class<?> type) {
        if (createdTables.contains(type)) {
            return;
        }
        List<Field> columns = columns(type);
        Field id = idField(columns);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName(type)).append("\" (");
        if (id == null) {
            sql.append("\"_rowid_key\" INTEGER PRIMARY KEY AUTOINCREMENT");
        }
        boolean first = id != null;
        for (Field f : columns) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append('"').append(f.getName()).append("\" ").append(columnType(f.getType()));
            if (f == id) {
                sql.append(isAutoId(f) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
            }
        }
        database.execSQL(sql.append(')').toString());
        createdTables.add(type);
    }

    // ---- values

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void put(ContentValues values, Field f, Object entity) throws IllegalAccessException {
        Object v = f.get(entity);
        String name = f.getName();
        Class<?> t = f.getType();
        if (v == null) {
            values.putNull(name);
        } else if (v instanceof Boolean) {
            values.put(name, (Boolean) v ? 1 : 0);
        } else if (v instanceof Date) {
            values.put(name, ((Date) v).getTime());
        } else if (v instanceof Number) {
            if (v instanceof Float || v instanceof Double) {
                values.put(name, ((Number) v).doubleValue());
            } else {
                values.put(name, ((Number) v).longValue());
            }
        } else if (v instanceof String || v instanceof Character) {
            values.put(name, v.toString());
        } else if (v instanceof byte[]) {
            values.put(name, (byte[]) v);
        } else {
            ColumnConverter converter = ColumnConverterFactory.getColumnConverter(t);
            Object column = converter.fieldValue2ColumnValue(v);
            if (column == null) {
                values.putNull(name);
            } else if (column instanceof Number) {
                values.put(name, ((Number) column).longValue());
            } else if (column instanceof byte[]) {
                values.put(name, (byte[]) column);
            } else {
                values.put(name, column.toString());
            }
        }
    }

    private static void read(Cursor cursor, Object entity, Field f) throws IllegalAccessException {
        int index = cursor.getColumnIndex(f.getName());
        if (index < 0) {
            return;
        }
        Class<?> t = f.getType();
        if (cursor.isNull(index)) {
            if (!t.isPrimitive()) {
                f.set(entity, null);
            }
            return;
        }
        if (t == int.class || t == Integer.class) {
            f.set(entity, cursor.getInt(index));
        } else if (t == long.class || t == Long.class) {
            f.set(entity, cursor.getLong(index));
        } else if (t == short.class || t == Short.class) {
            f.set(entity, cursor.getShort(index));
        } else if (t == byte.class || t == Byte.class) {
            f.set(entity, (byte) cursor.getInt(index));
        } else if (t == boolean.class || t == Boolean.class) {
            f.set(entity, cursor.getInt(index) != 0);
        } else if (t == float.class || t == Float.class) {
            f.set(entity, cursor.getFloat(index));
        } else if (t == double.class || t == Double.class) {
            f.set(entity, cursor.getDouble(index));
        } else if (t == String.class) {
            f.set(entity, cursor.getString(index));
        } else if (t == char.class || t == Character.class) {
            String s = cursor.getString(index);
            f.set(entity, s.isEmpty() ? '\0' : s.charAt(0));
        } else if (t == Date.class) {
            f.set(entity, new Date(cursor.getLong(index)));
        } else if (t == byte[].class) {
            f.set(entity, cursor.getBlob(index));
        } else {
            f.set(entity, ColumnConverterFactory.getColumnConverter(t).getFieldValue(cursor, index));
        }
    }

    private static ContentValues valuesOf(Object entity, List<Field> columns, boolean withAutoId) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        Field id = idField(columns);
        for (Field f : columns) {
            if (f == id && isAutoId(f) && !withAutoId) {
                continue;
            }
            put(values, f, entity);
        }
        return values;
    }

    private static long idValue(Field id, Object entity) throws IllegalAccessException {
        Object v = id.get(entity);
        return v == null ? 0 : ((Number) v).longValue();
    }

    private static void setId(Field id, Object entity, long rowId) throws IllegalAccessException {
        Class<?> t = id.getType();
        if (t == int.class || t == Integer.class) {
            id.set(entity, (int) rowId);
        } else {
            id.set(entity, rowId);
        }
    }

    // ---- operations

    /** Inserts the entity, or replaces the row with its id; a new auto id is set on the entity. */
    public void saveOrUpdate(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        createTableIfNotExist(type);
        List<Field> columns = columns(type);
        Field id = idField(columns);
        try {
            if (id != null && isAutoId(id) && idValue(id, entity) == 0) {
                saveBindingId(entity);
                return;
            }
            database.replaceOrThrow("\"" + tableName(type) + "\"", null, valuesOf(entity, columns, true));
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void saveOrUpdateAll(List<?> entities) throws DbException {
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                saveOrUpdate(entity);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Inserts the entity and sets its new auto id on it. */
    public boolean saveBindingId(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        createTableIfNotExist(type);
        List<Field> columns = columns(type);
        Field id = idField(columns);
        try {
            long rowId = database.insertOrThrow("\"" + tableName(type) + "\"", null, valuesOf(entity, columns, false));
            if (rowId == -1) {
                return false;
            }
            if (id != null && isAutoId(id)) {
                setId(id, entity, rowId);
            }
            return true;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public void delete(Object entity) throws DbException {
        Class<?> type = entity.getClass();
        createTableIfNotExist(type);
        Field id = idField(columns(type));
        if (id == null) {
            throw new DbException("no id column in " + type.getName());
        }
        try {
            Object value = id.get(entity);
            database.delete("\"" + tableName(type) + "\"", "\"" + id.getName() + "\" = ?",
                    new String[]{String.valueOf(value)});
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    public List<?> findAll(Selector selector) throws DbException {
        return query(selector, null);
    }

    public Object findFirst(Selector selector) throws DbException {
        List<?> list = query(selector, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    private List<Object> query(Selector selector, String limit) throws DbException {
        Class<?> type = selector.getEntityType();
        createTableIfNotExist(type);
        WhereBuilder where = selector.getWhere();
        List<Field> columns = columns(type);
        List<Object> result = new ArrayList<>();
        try (Cursor cursor = database.query("\"" + tableName(type) + "\"", null,
                where == null || where.getWhere().isEmpty() ? null : where.getWhere(),
                where == null ? null : where.getArgs(), null, null, null, limit)) {
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                Object entity = constructor.newInstance();
                for (Field f : columns) {
                    read(cursor, entity, f);
                }
                result.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new DbException(e);
        }
        return result;
    }
}

// Stand-in for ActiveAndroid (com.activeandroid, not served by Maven Central): the table and
// columns of a model class, and the reading and writing of field values.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ModelInfo {
    private static final Map<Class<?>, ModelInfo> CACHE = new ConcurrentHashMap<>();

    final String table;
    final String idName;
    final List<Field> columns = new ArrayList<>();

    private ModelInfo(Class<?> type) {
        Table t = type.getAnnotation(Table.class);
        table = t != null ? t.name() : type.getSimpleName();
        idName = t != null ? t.id() : "Id";
        for (Class<?> c = type; c != null && c != Model.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Column.class)) {
                    f.setAccessible(true);
                    columns.add(f);
                }
            }
        }
    }

    static ModelInfo of(Class<?> type) {
        ModelInfo info = CACHE.get(type);
        if (info == null) {
            info = new ModelInfo(type);
            CACHE.put(type, info);
        }
        return info;
    }

    public static String tableName(Class<?> type) {
        return of(type).table;
    }

    /** A new model of the type filled from the cursor's current row. */
    public static Model load(Class<?> type, Cursor cursor) {
        try {
            java.lang.reflect.Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Model model = (Model) constructor.newInstance();
            of(type).read(cursor, model);
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static String columnName(Field f) {
        String name = f.getAnnotation(Column.class).name();
        return name.isEmpty() ? f.getName() : name;
    }

    static String sqlType(Class<?> t) {
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        if (t == String.class || t == char.class || t == Character.class || t.isEnum()) {
            return "TEXT";
        }
        if (t == byte[].class) {
            return "BLOB";
        }
        return "INTEGER";
    }

    ContentValues values(Object model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Field f : columns) {
            String name = columnName(f);
            Object v = f.get(model);
            if (v == null) {
                values.putNull(name);
            } else if (v instanceof Boolean) {
                values.put(name, (Boolean) v ? 1 : 0);
            } else if (v instanceof Date) {
                values.put(name, ((Date) v).getTime());
            } else if (v instanceof Float || v instanceof Double) {
                values.put(name, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                values.put(name, ((Number) v).longValue());
            } else if (v instanceof byte[]) {
                values.put(name, (byte[]) v);
            } else if (v instanceof Model) {
                values.put(name, ((Model) v).getId());
            } else if (v instanceof Enum) {
                values.put(name, ((Enum<?>) v).name());
            } else {
                values.put(name, v.toString());
            }
        }
        return values;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    void read(Cursor cursor, Model model) throws IllegalAccessException {
        int idIndex = cursor.getColumnIndex(idName);
        if (idIndex >= 0) {
            model.id = cursor.getLong(idIndex);
        }
        for (Field f : columns) {
            int i = cursor.getColumnIndex(columnName(f));
            if (i < 0) {
                continue;
            }
            Class<?> t = f.getType();
            if (cursor.isNull(i)) {
                if (!t.isPrimitive()) f.set(model, null);
            } else if (t == int.class || t == Integer.class) {
                f.set(model, cursor.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(model, cursor.getLong(i));
            } else if (t == short.class || t == Short.class) {
                f.set(model, cursor.getShort(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(model, cursor.getInt(i) != 0);
            } else if (t == float.class || t == Float.class) {
                f.set(model, cursor.getFloat(i));
            } else if (t == double.class || t == Double.class) {
                f.set(model, cursor.getDouble(i));
            } else if (t == Date.class) {
                f.set(model, new Date(cursor.getLong(i)));
            } else if (t == byte[].class) {
                f.set(model, cursor.getBlob(i));
            } else if (t.isEnum()) {
                f.set(model, Enum.valueOf((Class<Enum>) t, cursor.getString(i)));
            } else if (t == String.class) {
                f.set(model, cursor.getString(i));
            }
        }
    }
}

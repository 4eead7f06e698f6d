package com.cyvenor.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * A table of the app database whose rows are handled as column values (ContentValues keyed by
 * column name, "_id" the key); each subclass gives the table's name, Properties and schema.
 */
abstract class RowDao extends AbstractDao<ContentValues, Long> {

    RowDao(DaoConfig config) {
        super(config);
    }

    RowDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    static void createTable(SQLiteDatabase db, boolean ifNotExists, String table, String columns) {
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "'" + table
                + "' ('_id' INTEGER PRIMARY KEY AUTOINCREMENT ," + columns + ");");
    }

    static void dropTable(SQLiteDatabase db, boolean ifExists, String table) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + table + "'");
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ContentValues entity) {
        stmt.clearBindings();
        for (Property property : getProperties()) {
            Object value = entity.get(property.columnName);
            int index = property.ordinal + 1;
            if (value == null) {
                continue;
            }
            if (value instanceof Number && !(value instanceof Float || value instanceof Double)) {
                stmt.bindLong(index, ((Number) value).longValue());
            } else if (value instanceof Number) {
                stmt.bindDouble(index, ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                stmt.bindLong(index, (Boolean) value ? 1 : 0);
            } else if (value instanceof byte[]) {
                stmt.bindBlob(index, (byte[]) value);
            } else {
                stmt.bindString(index, value.toString());
            }
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    protected ContentValues readEntity(Cursor cursor, int offset) {
        ContentValues entity = new ContentValues();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, ContentValues entity, int offset) {
        entity.clear();
        for (Property property : getProperties()) {
            int index = offset + property.ordinal;
            if (cursor.isNull(index)) {
                entity.putNull(property.columnName);
            } else if (property.type == String.class) {
                entity.put(property.columnName, cursor.getString(index));
            } else {
                entity.put(property.columnName, cursor.getLong(index));
            }
        }
    }

    @Override
    protected Long updateKeyAfterInsert(ContentValues entity, long rowId) {
        entity.put("_id", rowId);
        return rowId;
    }

    @Override
    protected Long getKey(ContentValues entity) {
        return entity == null ? null : entity.getAsLong("_id");
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}

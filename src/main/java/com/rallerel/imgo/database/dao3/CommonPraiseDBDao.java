package com.rallerel.imgo.database.dao3;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of the "COMMON_PRAISE_DB" table, as greenDAO generates it for {@link CommonPraiseDB}.
 */
public class CommonPraiseDBDao extends AbstractDao<CommonPraiseDB, Long> {

    public static final String TABLENAME = "COMMON_PRAISE_DB";

    /**
     * Properties of entity CommonPraiseDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property ItemId = new Property(1, String.class, "itemId", false, "ITEM_ID");
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
        public final static Property KeepTime = new Property(3, Long.class, "keepTime", false, "KEEP_TIME");
        public final static Property ModelName = new Property(4, String.class, "modelName", false, "MODEL_NAME");
        public final static Property Uuid = new Property(5, String.class, "uuid", false, "UUID");
    }

    public CommonPraiseDBDao(DaoConfig config) {
        super(config);
    }

    public CommonPraiseDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMMON_PRAISE_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"ITEM_ID\" TEXT ," + // 1: itemId
                "\"TIME\" INTEGER ," + // 2: time
                "\"KEEP_TIME\" INTEGER ," + // 3: keepTime
                "\"MODEL_NAME\" TEXT ," + // 4: modelName
                "\"UUID\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMON_PRAISE_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommonPraiseDB entity) {
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(2, itemId);
        }
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }
        Long keepTime = entity.getKeepTime();
        if (keepTime != null) {
            stmt.bindLong(4, keepTime);
        }
        String modelName = entity.getModelName();
        if (modelName != null) {
            stmt.bindString(5, modelName);
        }
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(6, uuid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CommonPraiseDB entity) {
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(2, itemId);
        }
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }
        Long keepTime = entity.getKeepTime();
        if (keepTime != null) {
            stmt.bindLong(4, keepTime);
        }
        String modelName = entity.getModelName();
        if (modelName != null) {
            stmt.bindString(5, modelName);
        }
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(6, uuid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public CommonPraiseDB readEntity(Cursor cursor, int offset) {
        CommonPraiseDB entity = new CommonPraiseDB();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CommonPraiseDB entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setItemId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setKeepTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setModelName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUuid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(CommonPraiseDB entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CommonPraiseDB entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommonPraiseDB entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

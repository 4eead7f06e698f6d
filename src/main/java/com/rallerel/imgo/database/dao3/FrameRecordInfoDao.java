package com.rallerel.imgo.database.dao3;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of the "FRAME_RECORD_INFO" table, as greenDAO generates it for {@link FrameRecordInfo}.
 */
public class FrameRecordInfoDao extends AbstractDao<FrameRecordInfo, Long> {

    public static final String TABLENAME = "FRAME_RECORD_INFO";

    /**
     * Properties of entity FrameRecordInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PageName = new Property(1, String.class, "pageName", false, "PAGE_NAME");
        public final static Property PageId = new Property(2, String.class, "pageId", false, "PAGE_ID");
        public final static Property FrameRate = new Property(3, int.class, "frameRate", false, "FRAME_RATE");
        public final static Property BlockCount = new Property(4, int.class, "blockCount", false, "BLOCK_COUNT");
        public final static Property PageTime = new Property(5, int.class, "pageTime", false, "PAGE_TIME");
        public final static Property RecordTime = new Property(6, long.class, "recordTime", false, "RECORD_TIME");
        public final static Property WebLoadDuration = new Property(7, int.class, "webLoadDuration", false, "WEB_LOAD_DURATION");
        public final static Property WebLoadResult = new Property(8, int.class, "webLoadResult", false, "WEB_LOAD_RESULT");
        public final static Property Tag = new Property(9, String.class, "tag", false, "TAG");
    }

    public FrameRecordInfoDao(DaoConfig config) {
        super(config);
    }

    public FrameRecordInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"FRAME_RECORD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PAGE_NAME\" TEXT ," + // 1: pageName
                "\"PAGE_ID\" TEXT ," + // 2: pageId
                "\"FRAME_RATE\" INTEGER NOT NULL ," + // 3: frameRate
                "\"BLOCK_COUNT\" INTEGER NOT NULL ," + // 4: blockCount
                "\"PAGE_TIME\" INTEGER NOT NULL ," + // 5: pageTime
                "\"RECORD_TIME\" INTEGER NOT NULL ," + // 6: recordTime
                "\"WEB_LOAD_DURATION\" INTEGER NOT NULL ," + // 7: webLoadDuration
                "\"WEB_LOAD_RESULT\" INTEGER NOT NULL ," + // 8: webLoadResult
                "\"TAG\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRAME_RECORD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FrameRecordInfo entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String pageName = entity.pageName;
        if (pageName != null) {
            stmt.bindString(2, pageName);
        }
        String pageId = entity.pageId;
        if (pageId != null) {
            stmt.bindString(3, pageId);
        }
        stmt.bindLong(4, entity.frameRate);
        stmt.bindLong(5, entity.blockCount);
        stmt.bindLong(6, entity.pageTime);
        stmt.bindLong(7, entity.recordTime);
        stmt.bindLong(8, entity.webLoadDuration);
        stmt.bindLong(9, entity.webLoadResult);
        String tag = entity.tag;
        if (tag != null) {
            stmt.bindString(10, tag);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FrameRecordInfo entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String pageName = entity.pageName;
        if (pageName != null) {
            stmt.bindString(2, pageName);
        }
        String pageId = entity.pageId;
        if (pageId != null) {
            stmt.bindString(3, pageId);
        }
        stmt.bindLong(4, entity.frameRate);
        stmt.bindLong(5, entity.blockCount);
        stmt.bindLong(6, entity.pageTime);
        stmt.bindLong(7, entity.recordTime);
        stmt.bindLong(8, entity.webLoadDuration);
        stmt.bindLong(9, entity.webLoadResult);
        String tag = entity.tag;
        if (tag != null) {
            stmt.bindString(10, tag);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FrameRecordInfo readEntity(Cursor cursor, int offset) {
        FrameRecordInfo entity = new FrameRecordInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FrameRecordInfo entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.pageName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.pageId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.frameRate = cursor.getInt(offset + 3);
        entity.blockCount = cursor.getInt(offset + 4);
        entity.pageTime = cursor.getInt(offset + 5);
        entity.recordTime = cursor.getLong(offset + 6);
        entity.webLoadDuration = cursor.getInt(offset + 7);
        entity.webLoadResult = cursor.getInt(offset + 8);
        entity.tag = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
    }

    @Override
    protected final Long updateKeyAfterInsert(FrameRecordInfo entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(FrameRecordInfo entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FrameRecordInfo entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

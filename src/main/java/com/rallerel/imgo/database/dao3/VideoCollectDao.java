package com.rallerel.imgo.database.dao3;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of the "VIDEO_COLLECT" table, as greenDAO generates it for {@link VideoCollect}.
 */
public class VideoCollectDao extends AbstractDao<VideoCollect, Long> {

    public static final String TABLENAME = "VIDEO_COLLECT";

    /**
     * Properties of entity VideoCollect.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pid = new Property(1, String.class, "pid", false, "PID");
        public final static Property CreateTime = new Property(2, String.class, "createTime", false, "CREATE_TIME");
        public final static Property Type = new Property(3, Integer.class, "type", false, "TYPE");
        public final static Property VType = new Property(4, Integer.class, "vType", false, "V_TYPE");
        public final static Property Vid = new Property(5, String.class, "vid", false, "VID");
    }

    public VideoCollectDao(DaoConfig config) {
        super(config);
    }

    public VideoCollectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_COLLECT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PID\" TEXT ," + // 1: pid
                "\"CREATE_TIME\" TEXT ," + // 2: createTime
                "\"TYPE\" INTEGER ," + // 3: type
                "\"V_TYPE\" INTEGER ," + // 4: vType
                "\"VID\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_COLLECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoCollect entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String pid = entity.pid;
        if (pid != null) {
            stmt.bindString(2, pid);
        }
        String createTime = entity.createTime;
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
        Integer type = entity.type;
        if (type != null) {
            stmt.bindLong(4, type);
        }
        Integer vType = entity.vType;
        if (vType != null) {
            stmt.bindLong(5, vType);
        }
        String vid = entity.vid;
        if (vid != null) {
            stmt.bindString(6, vid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoCollect entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String pid = entity.pid;
        if (pid != null) {
            stmt.bindString(2, pid);
        }
        String createTime = entity.createTime;
        if (createTime != null) {
            stmt.bindString(3, createTime);
        }
        Integer type = entity.type;
        if (type != null) {
            stmt.bindLong(4, type);
        }
        Integer vType = entity.vType;
        if (vType != null) {
            stmt.bindLong(5, vType);
        }
        String vid = entity.vid;
        if (vid != null) {
            stmt.bindString(6, vid);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VideoCollect readEntity(Cursor cursor, int offset) {
        VideoCollect entity = new VideoCollect();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoCollect entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.pid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.createTime = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.type = cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3);
        entity.vType = cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4);
        entity.vid = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }

    @Override
    protected final Long updateKeyAfterInsert(VideoCollect entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(VideoCollect entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoCollect entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

package com.rallerel.imgo.database.dao3;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of the "PLAY_RECORD_ENTITY_DB" table, as greenDAO generates it for {@link PlayRecordEntityDB}.
 */
public class PlayRecordEntityDBDao extends AbstractDao<PlayRecordEntityDB, Long> {

    public static final String TABLENAME = "PLAY_RECORD_ENTITY_DB";

    /**
     * Properties of entity PlayRecordEntityDB.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Vid = new Property(1, int.class, "vid", false, "VID");
        public final static Property Pid = new Property(2, int.class, "pid", false, "PID");
        public final static Property Cid = new Property(3, int.class, "cid", false, "CID");
        public final static Property Sid = new Property(4, int.class, "sid", false, "SID");
        public final static Property Type = new Property(5, int.class, "type", false, "TYPE");
        public final static Property Vname = new Property(6, String.class, "vname", false, "VNAME");
        public final static Property SerialNo = new Property(7, int.class, "serialNo", false, "SERIAL_NO");
        public final static Property WatchTime = new Property(8, int.class, "watchTime", false, "WATCH_TIME");
        public final static Property Duration = new Property(9, int.class, "duration", false, "DURATION");
        public final static Property UpdateTime = new Property(10, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public PlayRecordEntityDBDao(DaoConfig config) {
        super(config);
    }

    public PlayRecordEntityDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_RECORD_ENTITY_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"VID\" INTEGER NOT NULL ," + // 1: vid
                "\"PID\" INTEGER NOT NULL ," + // 2: pid
                "\"CID\" INTEGER NOT NULL ," + // 3: cid
                "\"SID\" INTEGER NOT NULL ," + // 4: sid
                "\"TYPE\" INTEGER NOT NULL ," + // 5: type
                "\"VNAME\" TEXT ," + // 6: vname
                "\"SERIAL_NO\" INTEGER NOT NULL ," + // 7: serialNo
                "\"WATCH_TIME\" INTEGER NOT NULL ," + // 8: watchTime
                "\"DURATION\" INTEGER NOT NULL ," + // 9: duration
                "\"UPDATE_TIME\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLAY_RECORD_ENTITY_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayRecordEntityDB entity) {
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getVid());
        stmt.bindLong(3, entity.getPid());
        stmt.bindLong(4, entity.getCid());
        stmt.bindLong(5, entity.getSid());
        stmt.bindLong(6, entity.getType());
        String vname = entity.getVname();
        if (vname != null) {
            stmt.bindString(7, vname);
        }
        stmt.bindLong(8, entity.getSerialNo());
        stmt.bindLong(9, entity.getWatchTime());
        stmt.bindLong(10, entity.getDuration());
        stmt.bindLong(11, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayRecordEntityDB entity) {
        stmt.clearBindings();
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
        stmt.bindLong(2, entity.getVid());
        stmt.bindLong(3, entity.getPid());
        stmt.bindLong(4, entity.getCid());
        stmt.bindLong(5, entity.getSid());
        stmt.bindLong(6, entity.getType());
        String vname = entity.getVname();
        if (vname != null) {
            stmt.bindString(7, vname);
        }
        stmt.bindLong(8, entity.getSerialNo());
        stmt.bindLong(9, entity.getWatchTime());
        stmt.bindLong(10, entity.getDuration());
        stmt.bindLong(11, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PlayRecordEntityDB readEntity(Cursor cursor, int offset) {
        PlayRecordEntityDB entity = new PlayRecordEntityDB();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlayRecordEntityDB entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVid(cursor.getInt(offset + 1));
        entity.setPid(cursor.getInt(offset + 2));
        entity.setCid(cursor.getInt(offset + 3));
        entity.setSid(cursor.getInt(offset + 4));
        entity.setType(cursor.getInt(offset + 5));
        entity.setVname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSerialNo(cursor.getInt(offset + 7));
        entity.setWatchTime(cursor.getInt(offset + 8));
        entity.setDuration(cursor.getInt(offset + 9));
        entity.setUpdateTime(cursor.getLong(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(PlayRecordEntityDB entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlayRecordEntityDB entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PlayRecordEntityDB entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

package com.rallerel.imgo.database.dao3;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of the "NDOWNLOAD_INFO" table, as greenDAO generates it for {@link NDownloadInfo}.
 */
public class NDownloadInfoDao extends AbstractDao<NDownloadInfo, Long> {

    public static final String TABLENAME = "NDOWNLOAD_INFO";

    /**
     * Properties of entity NDownloadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoId = new Property(1, String.class, "videoId", false, "VIDEO_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property FilePath = new Property(3, String.class, "filePath", false, "FILE_PATH");
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property CompleteSize = new Property(5, long.class, "completeSize", false, "COMPLETE_SIZE");
        public final static Property TotalSize = new Property(6, long.class, "totalSize", false, "TOTAL_SIZE");
    }

    public NDownloadInfoDao(DaoConfig config) {
        super(config);
    }

    public NDownloadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NDOWNLOAD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEO_ID\" TEXT ," + // 1: videoId
                "\"NAME\" TEXT ," + // 2: name
                "\"FILE_PATH\" TEXT ," + // 3: filePath
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"COMPLETE_SIZE\" INTEGER NOT NULL ," + // 5: completeSize
                "\"TOTAL_SIZE\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NDOWNLOAD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NDownloadInfo entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String videoId = entity.videoId;
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(3, name);
        }
        String filePath = entity.filePath;
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
        stmt.bindLong(5, entity.status);
        stmt.bindLong(6, entity.completeSize);
        stmt.bindLong(7, entity.totalSize);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NDownloadInfo entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String videoId = entity.videoId;
        if (videoId != null) {
            stmt.bindString(2, videoId);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(3, name);
        }
        String filePath = entity.filePath;
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
        stmt.bindLong(5, entity.status);
        stmt.bindLong(6, entity.completeSize);
        stmt.bindLong(7, entity.totalSize);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NDownloadInfo readEntity(Cursor cursor, int offset) {
        NDownloadInfo entity = new NDownloadInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NDownloadInfo entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.videoId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.filePath = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.status = cursor.getInt(offset + 4);
        entity.completeSize = cursor.getLong(offset + 5);
        entity.totalSize = cursor.getLong(offset + 6);
    }

    @Override
    protected final Long updateKeyAfterInsert(NDownloadInfo entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(NDownloadInfo entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NDownloadInfo entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

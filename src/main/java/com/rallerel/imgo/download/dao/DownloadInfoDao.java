package com.rallerel.imgo.download.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO of table "DOWNLOAD_INFO" (downloads), as greenDAO generates it.
 */
public class DownloadInfoDao extends AbstractDao<DownloadInfo, Long> {

    public static final String TABLENAME = "DOWNLOAD_INFO";

    /**
     * Properties of entity DownloadInfo: the columns, in order.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoId = new Property(1, Integer.class, "videoId", false, "VIDEO_ID");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Url = new Property(4, String.class, "url", false, "URL");
        public final static Property VideoUrl = new Property(5, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property FilePath = new Property(6, String.class, "filePath", false, "FILE_PATH");
        public final static Property CompleteSize = new Property(7, Integer.class, "completeSize", false, "COMPLETE_SIZE");
        public final static Property TotalSize = new Property(8, Integer.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property Status = new Property(9, Integer.class, "status", false, "STATUS");
        public final static Property OperateTime = new Property(10, Long.class, "operateTime", false, "OPERATE_TIME");
        public final static Property Speed = new Property(11, Integer.class, "speed", false, "SPEED");
        public final static Property Domains = new Property(12, String.class, "domains", false, "DOMAINS");
        public final static Property RootId = new Property(13, Integer.class, "rootId", false, "ROOT_ID");
        public final static Property CollectionId = new Property(14, Integer.class, "collectionId", false, "COLLECTION_ID");
        public final static Property CollectionName = new Property(15, String.class, "collectionName", false, "COLLECTION_NAME");
        public final static Property CollectionImage = new Property(16, String.class, "collectionImage", false, "COLLECTION_IMAGE");
        public final static Property VideoIndex = new Property(17, Integer.class, "videoIndex", false, "VIDEO_INDEX");
        public final static Property Definition = new Property(18, Integer.class, "definition", false, "DEFINITION");
        public final static Property IsFull = new Property(19, Integer.class, "isFull", false, "IS_FULL");
    }

    public DownloadInfoDao(DaoConfig config) {
        super(config);
    }

    public DownloadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'DOWNLOAD_INFO' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "'VIDEO_ID' INTEGER ," +
                "'IMAGE' TEXT ," +
                "'NAME' TEXT ," +
                "'URL' TEXT ," +
                "'VIDEO_URL' TEXT ," +
                "'FILE_PATH' TEXT ," +
                "'COMPLETE_SIZE' INTEGER ," +
                "'TOTAL_SIZE' INTEGER ," +
                "'STATUS' INTEGER ," +
                "'OPERATE_TIME' INTEGER ," +
                "'SPEED' INTEGER ," +
                "'DOMAINS' TEXT ," +
                "'ROOT_ID' INTEGER ," +
                "'COLLECTION_ID' INTEGER ," +
                "'COLLECTION_NAME' TEXT ," +
                "'COLLECTION_IMAGE' TEXT ," +
                "'VIDEO_INDEX' INTEGER ," +
                "'DEFINITION' INTEGER ," +
                "'IS_FULL' INTEGER" + ");");
    }

    /** Drops the table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DOWNLOAD_INFO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DownloadInfo entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindLong(2, videoId);
        }
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, image);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(5, url);
        }
        String videoUrl = entity.getVideoUrl();
        if (videoUrl != null) {
            stmt.bindString(6, videoUrl);
        }
        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(7, filePath);
        }
        Integer completeSize = entity.getCompleteSize();
        if (completeSize != null) {
            stmt.bindLong(8, completeSize);
        }
        Integer totalSize = entity.getTotalSize();
        if (totalSize != null) {
            stmt.bindLong(9, totalSize);
        }
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(10, status);
        }
        Long operateTime = entity.getOperateTime();
        if (operateTime != null) {
            stmt.bindLong(11, operateTime);
        }
        Integer speed = entity.getSpeed();
        if (speed != null) {
            stmt.bindLong(12, speed);
        }
        String domains = entity.getDomains();
        if (domains != null) {
            stmt.bindString(13, domains);
        }
        Integer rootId = entity.getRootId();
        if (rootId != null) {
            stmt.bindLong(14, rootId);
        }
        Integer collectionId = entity.getCollectionId();
        if (collectionId != null) {
            stmt.bindLong(15, collectionId);
        }
        String collectionName = entity.getCollectionName();
        if (collectionName != null) {
            stmt.bindString(16, collectionName);
        }
        String collectionImage = entity.getCollectionImage();
        if (collectionImage != null) {
            stmt.bindString(17, collectionImage);
        }
        Integer videoIndex = entity.getVideoIndex();
        if (videoIndex != null) {
            stmt.bindLong(18, videoIndex);
        }
        Integer definition = entity.getDefinition();
        if (definition != null) {
            stmt.bindLong(19, definition);
        }
        Integer isFull = entity.getIsFull();
        if (isFull != null) {
            stmt.bindLong(20, isFull);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownloadInfo readEntity(Cursor cursor, int offset) {
        return new DownloadInfo(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6),
                cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7),
                cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8),
                cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9),
                cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11),
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12),
                cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13),
                cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14),
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15),
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16),
                cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17),
                cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18),
                cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
    }

    @Override
    public void readEntity(Cursor cursor, DownloadInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVideoId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setImage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVideoUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFilePath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCompleteSize(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setTotalSize(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setStatus(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setOperateTime(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setSpeed(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setDomains(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRootId(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setCollectionId(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setCollectionName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCollectionImage(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setVideoIndex(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setDefinition(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setIsFull(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
    }

    @Override
    protected Long updateKeyAfterInsert(DownloadInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}

package com.rallerel.imgo.proxy.core.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO of table "PROXY_DOWNLOAD_INFO" (the proxy's cached video files, one per url), as greenDAO generates it.
 */
public class ProxyDownloadInfoDao extends AbstractDao<ProxyDownloadInfo, String> {

    public static final String TABLENAME = "PROXY_DOWNLOAD_INFO";

    /**
     * Properties of entity ProxyDownloadInfo: the columns, in order.
     */
    public static class Properties {
        public final static Property Url = new Property(0, String.class, "url", true, "URL");
        public final static Property Uuid = new Property(1, String.class, "uuid", false, "UUID");
        public final static Property SavePath = new Property(2, String.class, "savePath", false, "SAVE_PATH");
        public final static Property SaveTime = new Property(3, Long.class, "saveTime", false, "SAVE_TIME");
        public final static Property FileSize = new Property(4, Long.class, "fileSize", false, "FILE_SIZE");
        public final static Property Complete = new Property(5, Boolean.class, "complete", false, "COMPLETE");
    }

    public ProxyDownloadInfoDao(DaoConfig config) {
        super(config);
    }

    public ProxyDownloadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'PROXY_DOWNLOAD_INFO' (" +
                "'URL' TEXT PRIMARY KEY NOT NULL ," +
                "'UUID' TEXT ," +
                "'SAVE_PATH' TEXT ," +
                "'SAVE_TIME' INTEGER ," +
                "'FILE_SIZE' INTEGER ," +
                "'COMPLETE' INTEGER" + ");");
    }

    /** Drops the table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PROXY_DOWNLOAD_INFO'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ProxyDownloadInfo entity) {
        stmt.clearBindings();
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(1, url);
        }
        String uuid = entity.getUuid();
        if (uuid != null) {
            stmt.bindString(2, uuid);
        }
        String savePath = entity.getSavePath();
        if (savePath != null) {
            stmt.bindString(3, savePath);
        }
        Long saveTime = entity.getSaveTime();
        if (saveTime != null) {
            stmt.bindLong(4, saveTime);
        }
        Long fileSize = entity.getFileSize();
        if (fileSize != null) {
            stmt.bindLong(5, fileSize);
        }
        Boolean complete = entity.getComplete();
        if (complete != null) {
            stmt.bindLong(6, complete ? 1L : 0L);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ProxyDownloadInfo readEntity(Cursor cursor, int offset) {
        ProxyDownloadInfo entity = new ProxyDownloadInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProxyDownloadInfo entity, int offset) {
        entity.setUrl(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSavePath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSaveTime(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setFileSize(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setComplete(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected String updateKeyAfterInsert(ProxyDownloadInfo entity, long rowId) {
        return entity.getUrl();
    }

    @Override
    public String getKey(ProxyDownloadInfo entity) {
        return entity != null ? entity.getUrl() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}

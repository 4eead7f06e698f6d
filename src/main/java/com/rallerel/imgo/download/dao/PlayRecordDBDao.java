package com.rallerel.imgo.download.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO of table "PLAY_RECORD_DB" (play records; IMAGE since schema 3), as greenDAO generates it.
 */
public class PlayRecordDBDao extends AbstractDao<PlayRecordDB, Long> {

    public static final String TABLENAME = "PLAY_RECORD_DB";

    /**
     * Properties of entity PlayRecordDB: the columns, in order.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property CreateTime = new Property(2, Long.class, "createTime", false, "CREATE_TIME");
        public final static Property VideoId = new Property(3, Integer.class, "videoId", false, "VIDEO_ID");
        public final static Property Time = new Property(4, Integer.class, "time", false, "TIME");
        public final static Property WatchTime = new Property(5, Integer.class, "watchTime", false, "WATCH_TIME");
        public final static Property RecordTime = new Property(6, Integer.class, "recordTime", false, "RECORD_TIME");
        public final static Property Image = new Property(7, String.class, "image", false, "IMAGE");
    }

    public PlayRecordDBDao(DaoConfig config) {
        super(config);
    }

    public PlayRecordDBDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'PLAY_RECORD_DB' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "'TITLE' TEXT ," +
                "'CREATE_TIME' INTEGER ," +
                "'VIDEO_ID' INTEGER ," +
                "'TIME' INTEGER ," +
                "'WATCH_TIME' INTEGER ," +
                "'RECORD_TIME' INTEGER ," +
                "'IMAGE' TEXT" + ");");
    }

    /** Drops the table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'PLAY_RECORD_DB'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PlayRecordDB entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
        Long createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindLong(3, createTime);
        }
        Integer videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindLong(4, videoId);
        }
        Integer time = entity.getTime();
        if (time != null) {
            stmt.bindLong(5, time);
        }
        Integer watchTime = entity.getWatchTime();
        if (watchTime != null) {
            stmt.bindLong(6, watchTime);
        }
        Integer recordTime = entity.getRecordTime();
        if (recordTime != null) {
            stmt.bindLong(7, recordTime);
        }
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(8, image);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PlayRecordDB readEntity(Cursor cursor, int offset) {
        PlayRecordDB entity = new PlayRecordDB();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PlayRecordDB entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCreateTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setVideoId(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setWatchTime(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setRecordTime(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setImage(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(PlayRecordDB entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlayRecordDB entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}

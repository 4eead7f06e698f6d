package com.cyvenor.database.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_INFO": each row is a video saved for offline play, in the layout that DaoMaster's upgrades build.
 */
public class DownloadInfoDao extends RowDao {

    public static final String TABLENAME = "DOWNLOAD_INFO";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoId = new Property(1, Long.class, "videoId", false, "VIDEO_ID");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property VideoUrl = new Property(4, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property FilePath = new Property(5, String.class, "filePath", false, "FILE_PATH");
        public final static Property CompleteSize = new Property(6, Long.class, "completeSize", false, "COMPLETE_SIZE");
        public final static Property TotalSize = new Property(7, Long.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property Status = new Property(8, Long.class, "status", false, "STATUS");
        public final static Property OperateTime = new Property(9, Long.class, "operateTime", false, "OPERATE_TIME");
        public final static Property Speed = new Property(10, Long.class, "speed", false, "SPEED");
        public final static Property Idc = new Property(11, String.class, "idc", false, "IDC");
        public final static Property Nid = new Property(12, String.class, "nid", false, "NID");
        public final static Property Domains = new Property(13, String.class, "domains", false, "DOMAINS");
        public final static Property RootId = new Property(14, Long.class, "rootId", false, "ROOT_ID");
        public final static Property CollectionId = new Property(15, Long.class, "collectionId", false, "COLLECTION_ID");
        public final static Property CollectionName = new Property(16, String.class, "collectionName", false, "COLLECTION_NAME");
        public final static Property CollectionImage = new Property(17, String.class, "collectionImage", false, "COLLECTION_IMAGE");
        public final static Property DataType = new Property(18, Long.class, "dataType", false, "DATA_TYPE");
        public final static Property VideoIndex = new Property(19, Long.class, "videoIndex", false, "VIDEO_INDEX");
        public final static Property Definition = new Property(20, Long.class, "definition", false, "DEFINITION");
        public final static Property FreeUrl = new Property(21, String.class, "freeUrl", false, "FREEURL");
        public final static Property SeriesId = new Property(22, String.class, "seriesId", false, "SERIESID");
        public final static Property FileSize = new Property(23, String.class, "fileSize", false, "FILE_SIZE");
        public final static Property PlayPriority = new Property(24, String.class, "playPriority", false, "PLAY_PRIORITY");
    }

    public DownloadInfoDao(DaoConfig config) {
        super(config);
    }

    public DownloadInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, "'VIDEO_ID' INTEGER," +
                "'IMAGE' TEXT," +
                "'NAME' TEXT," +
                "'VIDEO_URL' TEXT," +
                "'FILE_PATH' TEXT," +
                "'COMPLETE_SIZE' LONG," +
                "'TOTAL_SIZE' LONG," +
                "'STATUS' INTEGER," +
                "'OPERATE_TIME' INTEGER," +
                "'SPEED' INTEGER," +
                "'IDC' TEXT," +
                "'NID' TEXT," +
                "'DOMAINS' TEXT," +
                "'ROOT_ID' INTEGER," +
                "'COLLECTION_ID' INTEGER," +
                "'COLLECTION_NAME' TEXT," +
                "'COLLECTION_IMAGE' TEXT," +
                "'DATA_TYPE' INTEGER," +
                "'VIDEO_INDEX' INTEGER," +
                "'DEFINITION' INTEGER," +
                "'FREEURL' TEXT," +
                "'SERIESID' TEXT," +
                "'FILE_SIZE' TEXT," +
                "'PLAY_PRIORITY' TEXT");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}

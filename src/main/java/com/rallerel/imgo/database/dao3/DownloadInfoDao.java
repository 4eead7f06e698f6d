package com.rallerel.imgo.database.dao3;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO of the "DOWNLOAD_INFO" table, as greenDAO generates it for {@link DownloadInfo}.
 */
public class DownloadInfoDao extends AbstractDao<DownloadInfo, Long> {

    public static final String TABLENAME = "DOWNLOAD_INFO";

    /**
     * Properties of entity DownloadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VideoId = new Property(1, Integer.class, "videoId", false, "VIDEO_ID");
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property VideoUrl = new Property(4, String.class, "videoUrl", false, "VIDEO_URL");
        public final static Property FilePath = new Property(5, String.class, "filePath", false, "FILE_PATH");
        public final static Property CompleteSize = new Property(6, Long.class, "completeSize", false, "COMPLETE_SIZE");
        public final static Property TotalSize = new Property(7, Long.class, "totalSize", false, "TOTAL_SIZE");
        public final static Property Status = new Property(8, Integer.class, "status", false, "STATUS");
        public final static Property OperateTime = new Property(9, Long.class, "operateTime", false, "OPERATE_TIME");
        public final static Property Speed = new Property(10, Integer.class, "speed", false, "SPEED");
        public final static Property Idc = new Property(11, String.class, "idc", false, "IDC");
        public final static Property Nid = new Property(12, String.class, "nid", false, "NID");
        public final static Property Domains = new Property(13, String.class, "domains", false, "DOMAINS");
        public final static Property RootId = new Property(14, Integer.class, "rootId", false, "ROOT_ID");
        public final static Property CollectionId = new Property(15, Integer.class, "collectionId", false, "COLLECTION_ID");
        public final static Property CollectionName = new Property(16, String.class, "collectionName", false, "COLLECTION_NAME");
        public final static Property CollectionImage = new Property(17, String.class, "collectionImage", false, "COLLECTION_IMAGE");
        public final static Property ClipId = new Property(18, String.class, "clipId", false, "CLIP_ID");
        public final static Property PlId = new Property(19, String.class, "plId", false, "PL_ID");
        public final static Property DataType = new Property(20, Integer.class, "dataType", false, "DATA_TYPE");
        public final static Property VideoIndex = new Property(21, Integer.class, "videoIndex", false, "VIDEO_INDEX");
        public final static Property Definition = new Property(22, Integer.class, "definition", false, "DEFINITION");
        public final static Property FreeUrl = new Property(23, String.class, "freeUrl", false, "FREE_URL");
        public final static Property SeriesId = new Property(24, String.class, "seriesId", false, "SERIES_ID");
        public final static Property FileSize = new Property(25, String.class, "fileSize", false, "FILE_SIZE");
        public final static Property PlayPriority = new Property(26, String.class, "playPriority", false, "PLAY_PRIORITY");
        public final static Property FileMD5 = new Property(27, String.class, "fileMD5", false, "FILE_M_D5");
        public final static Property Nname = new Property(28, String.class, "nname", false, "NNAME");
        public final static Property Ntitle = new Property(29, String.class, "ntitle", false, "NTITLE");
        public final static Property Fname = new Property(30, String.class, "fname", false, "FNAME");
        public final static Property Ndesc = new Property(31, String.class, "ndesc", false, "NDESC");
        public final static Property MediaType = new Property(32, Integer.class, "mediaType", false, "MEDIA_TYPE");
        public final static Property FileID = new Property(33, String.class, "fileID", false, "FILE_I_D");
        public final static Property Duration = new Property(34, Integer.class, "duration", false, "DURATION");
        public final static Property WatchTime = new Property(35, Integer.class, "watchTime", false, "WATCH_TIME");
        public final static Property FileMD5Calc = new Property(36, String.class, "fileMD5Calc", false, "FILE_M_D5_CALC");
        public final static Property SdkVersion = new Property(37, String.class, "sdkVersion", false, "SDK_VERSION");
        public final static Property DefinitionName = new Property(38, String.class, "definitionName", false, "DEFINITION_NAME");
        public final static Property ScreenMode = new Property(39, Integer.class, "screenMode", false, "SCREEN_MODE");
    }

    public DownloadInfoDao(DaoConfig config) {
        super(config);
    }

    public DownloadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VIDEO_ID\" INTEGER ," + // 1: videoId
                "\"IMAGE\" TEXT ," + // 2: image
                "\"NAME\" TEXT ," + // 3: name
                "\"VIDEO_URL\" TEXT ," + // 4: videoUrl
                "\"FILE_PATH\" TEXT ," + // 5: filePath
                "\"COMPLETE_SIZE\" INTEGER ," + // 6: completeSize
                "\"TOTAL_SIZE\" INTEGER ," + // 7: totalSize
                "\"STATUS\" INTEGER ," + // 8: status
                "\"OPERATE_TIME\" INTEGER ," + // 9: operateTime
                "\"SPEED\" INTEGER ," + // 10: speed
                "\"IDC\" TEXT ," + // 11: idc
                "\"NID\" TEXT ," + // 12: nid
                "\"DOMAINS\" TEXT ," + // 13: domains
                "\"ROOT_ID\" INTEGER ," + // 14: rootId
                "\"COLLECTION_ID\" INTEGER ," + // 15: collectionId
                "\"COLLECTION_NAME\" TEXT ," + // 16: collectionName
                "\"COLLECTION_IMAGE\" TEXT ," + // 17: collectionImage
                "\"CLIP_ID\" TEXT ," + // 18: clipId
                "\"PL_ID\" TEXT ," + // 19: plId
                "\"DATA_TYPE\" INTEGER ," + // 20: dataType
                "\"VIDEO_INDEX\" INTEGER ," + // 21: videoIndex
                "\"DEFINITION\" INTEGER ," + // 22: definition
                "\"FREE_URL\" TEXT ," + // 23: freeUrl
                "\"SERIES_ID\" TEXT ," + // 24: seriesId
                "\"FILE_SIZE\" TEXT ," + // 25: fileSize
                "\"PLAY_PRIORITY\" TEXT ," + // 26: playPriority
                "\"FILE_M_D5\" TEXT ," + // 27: fileMD5
                "\"NNAME\" TEXT ," + // 28: nname
                "\"NTITLE\" TEXT ," + // 29: ntitle
                "\"FNAME\" TEXT ," + // 30: fname
                "\"NDESC\" TEXT ," + // 31: ndesc
                "\"MEDIA_TYPE\" INTEGER ," + // 32: mediaType
                "\"FILE_I_D\" TEXT ," + // 33: fileID
                "\"DURATION\" INTEGER ," + // 34: duration
                "\"WATCH_TIME\" INTEGER ," + // 35: watchTime
                "\"FILE_M_D5_CALC\" TEXT ," + // 36: fileMD5Calc
                "\"SDK_VERSION\" TEXT ," + // 37: sdkVersion
                "\"DEFINITION_NAME\" TEXT ," + // 38: definitionName
                "\"SCREEN_MODE\" INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadInfo entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer videoId = entity.videoId;
        if (videoId != null) {
            stmt.bindLong(2, videoId);
        }
        String image = entity.image;
        if (image != null) {
            stmt.bindString(3, image);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(4, name);
        }
        String videoUrl = entity.videoUrl;
        if (videoUrl != null) {
            stmt.bindString(5, videoUrl);
        }
        String filePath = entity.filePath;
        if (filePath != null) {
            stmt.bindString(6, filePath);
        }
        Long completeSize = entity.completeSize;
        if (completeSize != null) {
            stmt.bindLong(7, completeSize);
        }
        Long totalSize = entity.totalSize;
        if (totalSize != null) {
            stmt.bindLong(8, totalSize);
        }
        Integer status = entity.status;
        if (status != null) {
            stmt.bindLong(9, status);
        }
        Long operateTime = entity.operateTime;
        if (operateTime != null) {
            stmt.bindLong(10, operateTime);
        }
        Integer speed = entity.speed;
        if (speed != null) {
            stmt.bindLong(11, speed);
        }
        String idc = entity.idc;
        if (idc != null) {
            stmt.bindString(12, idc);
        }
        String nid = entity.nid;
        if (nid != null) {
            stmt.bindString(13, nid);
        }
        String domains = entity.domains;
        if (domains != null) {
            stmt.bindString(14, domains);
        }
        Integer rootId = entity.rootId;
        if (rootId != null) {
            stmt.bindLong(15, rootId);
        }
        Integer collectionId = entity.collectionId;
        if (collectionId != null) {
            stmt.bindLong(16, collectionId);
        }
        String collectionName = entity.collectionName;
        if (collectionName != null) {
            stmt.bindString(17, collectionName);
        }
        String collectionImage = entity.collectionImage;
        if (collectionImage != null) {
            stmt.bindString(18, collectionImage);
        }
        String clipId = entity.clipId;
        if (clipId != null) {
            stmt.bindString(19, clipId);
        }
        String plId = entity.plId;
        if (plId != null) {
            stmt.bindString(20, plId);
        }
        Integer dataType = entity.dataType;
        if (dataType != null) {
            stmt.bindLong(21, dataType);
        }
        Integer videoIndex = entity.videoIndex;
        if (videoIndex != null) {
            stmt.bindLong(22, videoIndex);
        }
        Integer definition = entity.definition;
        if (definition != null) {
            stmt.bindLong(23, definition);
        }
        String freeUrl = entity.freeUrl;
        if (freeUrl != null) {
            stmt.bindString(24, freeUrl);
        }
        String seriesId = entity.seriesId;
        if (seriesId != null) {
            stmt.bindString(25, seriesId);
        }
        String fileSize = entity.fileSize;
        if (fileSize != null) {
            stmt.bindString(26, fileSize);
        }
        String playPriority = entity.playPriority;
        if (playPriority != null) {
            stmt.bindString(27, playPriority);
        }
        String fileMD5 = entity.fileMD5;
        if (fileMD5 != null) {
            stmt.bindString(28, fileMD5);
        }
        String nname = entity.nname;
        if (nname != null) {
            stmt.bindString(29, nname);
        }
        String ntitle = entity.ntitle;
        if (ntitle != null) {
            stmt.bindString(30, ntitle);
        }
        String fname = entity.fname;
        if (fname != null) {
            stmt.bindString(31, fname);
        }
        String ndesc = entity.ndesc;
        if (ndesc != null) {
            stmt.bindString(32, ndesc);
        }
        Integer mediaType = entity.mediaType;
        if (mediaType != null) {
            stmt.bindLong(33, mediaType);
        }
        String fileID = entity.fileID;
        if (fileID != null) {
            stmt.bindString(34, fileID);
        }
        Integer duration = entity.duration;
        if (duration != null) {
            stmt.bindLong(35, duration);
        }
        Integer watchTime = entity.watchTime;
        if (watchTime != null) {
            stmt.bindLong(36, watchTime);
        }
        String fileMD5Calc = entity.fileMD5Calc;
        if (fileMD5Calc != null) {
            stmt.bindString(37, fileMD5Calc);
        }
        String sdkVersion = entity.sdkVersion;
        if (sdkVersion != null) {
            stmt.bindString(38, sdkVersion);
        }
        String definitionName = entity.definitionName;
        if (definitionName != null) {
            stmt.bindString(39, definitionName);
        }
        Integer screenMode = entity.screenMode;
        if (screenMode != null) {
            stmt.bindLong(40, screenMode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadInfo entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer videoId = entity.videoId;
        if (videoId != null) {
            stmt.bindLong(2, videoId);
        }
        String image = entity.image;
        if (image != null) {
            stmt.bindString(3, image);
        }
        String name = entity.name;
        if (name != null) {
            stmt.bindString(4, name);
        }
        String videoUrl = entity.videoUrl;
        if (videoUrl != null) {
            stmt.bindString(5, videoUrl);
        }
        String filePath = entity.filePath;
        if (filePath != null) {
            stmt.bindString(6, filePath);
        }
        Long completeSize = entity.completeSize;
        if (completeSize != null) {
            stmt.bindLong(7, completeSize);
        }
        Long totalSize = entity.totalSize;
        if (totalSize != null) {
            stmt.bindLong(8, totalSize);
        }
        Integer status = entity.status;
        if (status != null) {
            stmt.bindLong(9, status);
        }
        Long operateTime = entity.operateTime;
        if (operateTime != null) {
            stmt.bindLong(10, operateTime);
        }
        Integer speed = entity.speed;
        if (speed != null) {
            stmt.bindLong(11, speed);
        }
        String idc = entity.idc;
        if (idc != null) {
            stmt.bindString(12, idc);
        }
        String nid = entity.nid;
        if (nid != null) {
            stmt.bindString(13, nid);
        }
        String domains = entity.domains;
        if (domains != null) {
            stmt.bindString(14, domains);
        }
        Integer rootId = entity.rootId;
        if (rootId != null) {
            stmt.bindLong(15, rootId);
        }
        Integer collectionId = entity.collectionId;
        if (collectionId != null) {
            stmt.bindLong(16, collectionId);
        }
        String collectionName = entity.collectionName;
        if (collectionName != null) {
            stmt.bindString(17, collectionName);
        }
        String collectionImage = entity.collectionImage;
        if (collectionImage != null) {
            stmt.bindString(18, collectionImage);
        }
        String clipId = entity.clipId;
        if (clipId != null) {
            stmt.bindString(19, clipId);
        }
        String plId = entity.plId;
        if (plId != null) {
            stmt.bindString(20, plId);
        }
        Integer dataType = entity.dataType;
        if (dataType != null) {
            stmt.bindLong(21, dataType);
        }
        Integer videoIndex = entity.videoIndex;
        if (videoIndex != null) {
            stmt.bindLong(22, videoIndex);
        }
        Integer definition = entity.definition;
        if (definition != null) {
            stmt.bindLong(23, definition);
        }
        String freeUrl = entity.freeUrl;
        if (freeUrl != null) {
            stmt.bindString(24, freeUrl);
        }
        String seriesId = entity.seriesId;
        if (seriesId != null) {
            stmt.bindString(25, seriesId);
        }
        String fileSize = entity.fileSize;
        if (fileSize != null) {
            stmt.bindString(26, fileSize);
        }
        String playPriority = entity.playPriority;
        if (playPriority != null) {
            stmt.bindString(27, playPriority);
        }
        String fileMD5 = entity.fileMD5;
        if (fileMD5 != null) {
            stmt.bindString(28, fileMD5);
        }
        String nname = entity.nname;
        if (nname != null) {
            stmt.bindString(29, nname);
        }
        String ntitle = entity.ntitle;
        if (ntitle != null) {
            stmt.bindString(30, ntitle);
        }
        String fname = entity.fname;
        if (fname != null) {
            stmt.bindString(31, fname);
        }
        String ndesc = entity.ndesc;
        if (ndesc != null) {
            stmt.bindString(32, ndesc);
        }
        Integer mediaType = entity.mediaType;
        if (mediaType != null) {
            stmt.bindLong(33, mediaType);
        }
        String fileID = entity.fileID;
        if (fileID != null) {
            stmt.bindString(34, fileID);
        }
        Integer duration = entity.duration;
        if (duration != null) {
            stmt.bindLong(35, duration);
        }
        Integer watchTime = entity.watchTime;
        if (watchTime != null) {
            stmt.bindLong(36, watchTime);
        }
        String fileMD5Calc = entity.fileMD5Calc;
        if (fileMD5Calc != null) {
            stmt.bindString(37, fileMD5Calc);
        }
        String sdkVersion = entity.sdkVersion;
        if (sdkVersion != null) {
            stmt.bindString(38, sdkVersion);
        }
        String definitionName = entity.definitionName;
        if (definitionName != null) {
            stmt.bindString(39, definitionName);
        }
        Integer screenMode = entity.screenMode;
        if (screenMode != null) {
            stmt.bindLong(40, screenMode);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DownloadInfo readEntity(Cursor cursor, int offset) {
        DownloadInfo entity = new DownloadInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DownloadInfo entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.videoId = cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1);
        entity.image = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.name = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.videoUrl = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.filePath = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.completeSize = cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6);
        entity.totalSize = cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7);
        entity.status = cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8);
        entity.operateTime = cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9);
        entity.speed = cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10);
        entity.idc = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.nid = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.domains = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.rootId = cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14);
        entity.collectionId = cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15);
        entity.collectionName = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.collectionImage = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.clipId = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        entity.plId = cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
        entity.dataType = cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20);
        entity.videoIndex = cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21);
        entity.definition = cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22);
        entity.freeUrl = cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23);
        entity.seriesId = cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24);
        entity.fileSize = cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25);
        entity.playPriority = cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26);
        entity.fileMD5 = cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27);
        entity.nname = cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28);
        entity.ntitle = cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29);
        entity.fname = cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30);
        entity.ndesc = cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31);
        entity.mediaType = cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32);
        entity.fileID = cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33);
        entity.duration = cursor.isNull(offset + 34) ? null : cursor.getInt(offset + 34);
        entity.watchTime = cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35);
        entity.fileMD5Calc = cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36);
        entity.sdkVersion = cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37);
        entity.definitionName = cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38);
        entity.screenMode = cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39);
    }

    @Override
    protected final Long updateKeyAfterInsert(DownloadInfo entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(DownloadInfo entity) {
        if (entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DownloadInfo entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

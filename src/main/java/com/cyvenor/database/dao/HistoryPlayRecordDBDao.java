package com.cyvenor.database.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PLAY_RECORD_DB": each row is a play history record, in the layout that DaoMaster's upgrades build.
 */
public class HistoryPlayRecordDBDao extends RowDao {

    public static final String TABLENAME = "PLAY_RECORD_DB";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Vid = new Property(1, Long.class, "vid", false, "VID");
        public final static Property VName = new Property(2, String.class, "vName", false, "VNAME");
        public final static Property VImage = new Property(3, String.class, "vImage", false, "VIMAGE");
        public final static Property WatchTime = new Property(4, Long.class, "watchTime", false, "WATCH_TIME");
        public final static Property Duration = new Property(5, Long.class, "duration", false, "DURATION");
        public final static Property RecordTime = new Property(6, Long.class, "recordTime", false, "RECORD_TIME");
        public final static Property UpdateTime = new Property(7, Long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Pid = new Property(8, Long.class, "pid", false, "PID");
        public final static Property Cid = new Property(9, Long.class, "cid", false, "CID");
        public final static Property Sid = new Property(10, Long.class, "sid", false, "SID");
        public final static Property IsNewData = new Property(11, Long.class, "isNewData", false, "ISNEWDATA");
    }

    public HistoryPlayRecordDBDao(DaoConfig config) {
        super(config);
    }

    public HistoryPlayRecordDBDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, "'VID' INTEGER," +
                "'VNAME' TEXT," +
                "'VIMAGE' TEXT," +
                "'WATCH_TIME' INTEGER," +
                "'DURATION' INTEGER," +
                "'RECORD_TIME' INTEGER," +
                "'UPDATE_TIME' INTEGER," +
                "'PID' INTEGER," +
                "'CID' INTEGER," +
                "'SID' INTEGER," +
                "'ISNEWDATA' INTEGER");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }
}

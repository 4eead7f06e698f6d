package com.cyvenor.database;

import android.content.ContentValues;
import android.content.Context;

import com.cyvenor.database.bean.HistoryPlayRecord;
import com.cyvenor.database.dao.HistoryPlayRecordDBDao;
import com.cyvenor.ui.ImgoApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The play history kept in the app database (table PLAY_RECORD_DB), newest first.
 */
public class CacheManager {

    private static CacheManager sManager;

    private final HistoryPlayRecordDBDao mDao;

    private CacheManager(HistoryPlayRecordDBDao dao) {
        mDao = dao;
    }

    public static synchronized CacheManager getManager(Context context) {
        if (sManager == null) {
            sManager = new CacheManager(ImgoApplication.getDaoSession().getHistoryPlayRecordDBDao());
        }
        return sManager;
    }

    /** The records by last play, newest first. */
    public List<HistoryPlayRecord> getCachedPlayRecordList() {
        List<ContentValues> rows = mDao.queryBuilder().orderDesc(HistoryPlayRecordDBDao.Properties.UpdateTime).list();
        List<HistoryPlayRecord> records = new ArrayList<>(rows.size());
        for (ContentValues row : rows) {
            HistoryPlayRecord record = new HistoryPlayRecord();
            record.vid = intOf(row, "VID");
            record.vName = row.getAsString("VNAME");
            record.vImage = row.getAsString("VIMAGE");
            record.watchTime = intOf(row, "WATCH_TIME");
            record.duration = intOf(row, "DURATION");
            record.recordTime = intOf(row, "RECORD_TIME");
            record.updateTime = row.getAsLong("UPDATE_TIME");
            record.pid = intOf(row, "PID");
            record.cid = intOf(row, "CID");
            record.sid = intOf(row, "SID");
            record.isNewData = intOf(row, "ISNEWDATA");
            records.add(record);
        }
        return records;
    }

    /** Deletes the records of the given videos. */
    public void deletePlayRecordList(List<HistoryPlayRecord> records) {
        if (records == null) {
            return;
        }
        for (HistoryPlayRecord record : records) {
            mDao.queryBuilder().where(HistoryPlayRecordDBDao.Properties.Vid.eq(record.vid))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    private static int intOf(ContentValues row, String column) {
        Integer value = row.getAsInteger(column);
        return value == null ? 0 : value;
    }
}

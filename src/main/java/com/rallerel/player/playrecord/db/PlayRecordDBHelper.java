/*
 * Stores and reads play history rows through the greenDAO PlayRecordEntityDB DAO from
 * ImgoDBHelper, using the video id (vid) as the key for deletes and replacement. Write methods
 * report 1, 2 or 3 instead of throwing, except deleteAll, while readers swallow errors and return
 * null when nothing is found. update calls the single-record delete inside its own transaction, so
 * replacing a record first removes every older row with the same vid and then inserts the new one.
 */
package com.rallerel.player.playrecord.db;

import android.content.Context;
import android.database.sqlite.SQLiteFullException;
import android.support.annotation.Nullable;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.database.ImgoDBHelper;
import com.rallerel.imgo.database.dao3.MGDBManager;
import com.rallerel.imgo.database.dao3.PlayRecordEntityDB;
import com.rallerel.imgo.database.dao3.PlayRecordEntityDBDao;
import com.rallerel.player.utils.PlayerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.WhereCondition;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;

/**
 * 播放记录数据库辅助类
 * 返回值：1 成功，2 失败，3 存储空间已满
 */

public final class PlayRecordDBHelper {
    /**
     * Only static methods are offered, so no instances are created.
     */
    private PlayRecordDBHelper() {
    }

    // 删除播放记录
    public static int delete(@Nullable PlayRecordEntityDB recordDB) {
        // A null record counts as a failure (2), not as a no-op.
        if (recordDB != null) {
            MGDBManager dbManager = ImgoDBHelper.getDBManager();
            try {
                List<PlayRecordEntityDB> recordDBList = dbManager.getPlayRecordEntityDBDao()
                        .queryBuilder()
                        .where(PlayRecordEntityDBDao.Properties.Vid.eq(Integer.valueOf(recordDB.getVid())), new WhereCondition[0])
                        .list();
                if (recordDBList != null && !recordDBList.isEmpty()) {
                    dbManager.getPlayRecordEntityDBDao().deleteInTx(recordDBList);
                }
                // Returns 1 even when no row had this vid, so "nothing to delete" counts as
                // success here; unlike the list overload, breakpoints are not touched.
                return 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 2;
    }

    // 删除播放记录
    public static int delete(@Nullable List<PlayRecordEntityDB> recordDBList) {
        if (recordDBList == null || recordDBList.isEmpty()) {
            // An empty request counts as success.
            return 1;
        }
        MGDBManager dbManager = ImgoDBHelper.getDBManager();
        List<PlayRecordEntityDB> entityDBList = new ArrayList<>();
        for (PlayRecordEntityDB item : recordDBList) {
            // A failed lookup, including one for a null item, only skips that item; the rest are
            // still collected.
            try {
                List<PlayRecordEntityDB> entityDBList1 = dbManager.getPlayRecordEntityDBDao()
                        .queryBuilder()
                        .where(PlayRecordEntityDBDao.Properties.Vid.eq(Integer.valueOf(item.getVid())), new WhereCondition[0])
                        .list();
                if (entityDBList1 != null && !entityDBList1.isEmpty()) {
                    entityDBList.addAll(entityDBList1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Here no matches is a failure: with inputs vid 5 and 9 and neither stored, the result is
        // 2.
        if (entityDBList.isEmpty()) {
            return 2;
        }
        try {
            // All collected rows are removed in a single transaction call.
            ImgoDBHelper.getDBManager().getPlayRecordEntityDBDao().deleteInTx(entityDBList);
        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }

        // Breakpoints are cleared only after the delete succeeded, for every non-null input,
        // including ones that had no stored row.
        Context context = BaseApplication.getContext();
        for (PlayRecordEntityDB item : recordDBList) {
            if (item == null) {
                continue;
            }
            PlayerUtil.removeBreakPoint(context, Integer.toString(item.getVid()));
        }
        return 1;
    }

    // 删除所有播放记录
    public static int deleteAll() {
        // There is no try/catch, so a database error reaches the caller instead of becoming 2.
        ImgoDBHelper.getDBManager().getPlayRecordEntityDBDao().deleteAll();
        return 1;
    }

    // 获取最新的播放记录
    @Nullable
    public static PlayRecordEntityDB getNewestRecordByClipId(String cid) {
        List<PlayRecordEntityDB> result = null;
        try {
            // Only rows of type 4 with this clip id qualify; sorting by UpdateTime descending
            // makes element 0 the latest.
            result = ImgoDBHelper.getDBManager().getPlayRecordEntityDBDao()
                    .queryBuilder()
                    .where(PlayRecordEntityDBDao.Properties.Cid.eq(cid),
                            new WhereCondition[]{PlayRecordEntityDBDao.Properties.Type.eq(Integer.valueOf(4))})
                    .orderDesc(new Property[]{PlayRecordEntityDBDao.Properties.UpdateTime})
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ((result != null && !result.isEmpty()) ? result.get(0) : null);
    }

    // 获取按更新时间倒序排列的记录列表
    @Nullable
    public static List<PlayRecordEntityDB> getList() {
        List<PlayRecordEntityDB> result = null;
        try {
            result = ImgoDBHelper.getDBManager().getPlayRecordEntityDBDao()
                    .queryBuilder()
                    .orderDesc(new Property[]{PlayRecordEntityDBDao.Properties.UpdateTime})
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty result is reported as null, so callers need a null check rather than an isEmpty
        // check.
        return ((result != null && !result.isEmpty()) ? result : null);
    }

    @Nullable
    public static Map<Integer, PlayRecordEntityDB> getMap() {
        List<PlayRecordEntityDB> result = null;
        try {
            result = ImgoDBHelper.getDBManager().getPlayRecordEntityDBDao()
                    .queryBuilder()
                    .orderDesc(new Property[]{PlayRecordEntityDBDao.Properties.UpdateTime})
                    .list();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result != null && !result.isEmpty()) {
            Map<Integer, PlayRecordEntityDB> map = new HashMap<>();
            for (PlayRecordEntityDB item : result) {
                if (item != null) {
                    // Rows arrive newest first and put overwrites, so for a repeated vid the map
                    // keeps the oldest row: vid 7 at times 200 then 100 ends with the 100 row.
                    map.put(item.getVid(), item);
                }
            }
            return map;
        }
        return null;
    }

    // 新增或更新播放记录
    public static int update(@Nullable PlayRecordEntityDB recordDB) {
        if (recordDB != null) {
            try {
                PlayRecordEntityDBDao dao = ImgoDBHelper.getDBManager().getPlayRecordEntityDBDao();
                Database db = dao.getDatabase();
                // Delete and insert share this transaction; endTransaction in finally rolls both
                // back unless setTransactionSuccessful was reached.
                db.beginTransaction();
                try {
                    // delete catches its own errors and returns 2, which is ignored here, so the
                    // insert still runs.
                    delete(recordDB);
                    dao.insert(recordDB);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return 1;
            } catch (SQLiteFullException e) {
                e.printStackTrace();
                return 3;
            } catch (Exception e) {
                e.printStackTrace();
                return 2;
            }
        }
        return 2;
    }
}

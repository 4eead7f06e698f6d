/*
 * Keeps the pending play-event batch in a private file of its own, as one serialized
 * ADStatisticsBean. Every read deletes the file once it has been deserialized, so saveLog and
 * getLogsLimited write back what should remain. saveLog merges stored events into the incoming
 * batch before overwriting, and getLogsLimited returns at most ten events and stores the overflow.
 * Class-level synchronization keeps these read-delete-write steps from overlapping across threads.
 */
package com.elbera.support.log.database;

import android.content.Context;

import com.elbera.support.log.bean.ADAbsEvent;
import com.elbera.support.log.bean.ADStatisticsBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ADPlayDataStorage{

    /**
     * Most events getLogsLimited returns at once; getLimitCount lowers larger requests to this
     * value.
     */
    public static final int MAX_LIMIT_COUNT = 10;
    // 日志存储文件
    private final static String LOGS_OPT_FILE = "logs_adsdk_play";

    /**
     * Resolved lazily by getFile. writeLogs uses it as is and depends on saveLog having called
     * getFile first.
     */
    private static File mLogsFile;

    private static void getFile(Context mContext) {
        if (mLogsFile == null) {
            mLogsFile = new File(mContext.getFilesDir().getAbsolutePath() + File.separator + LOGS_OPT_FILE);
        }
    }

    public synchronized static ADStatisticsBean getLogs(Context mContext) {
        getFile(mContext);
        ADStatisticsBean mStatistics = null;
        try {
            if (mLogsFile.exists()) {
                FileInputStream fin = new FileInputStream(mLogsFile);
                try {
                    ObjectInputStream oin = new ObjectInputStream(fin);
                    mStatistics = (ADStatisticsBean) oin.readObject();
                } finally {
                    fin.close();
                }
                // Reached only when deserialization succeeds. A failed read skips it, leaves the
                // file in place and yields null.
                mLogsFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mStatistics;
    }

    /**
     * 获取限制数量条数日志，多余的日志重新存回文件
     * @param limitCount 最多返回的条数，不超过 MAX_LIMIT_COUNT
     * @return 日志，没有日志时为 null
     */
    public synchronized static ADStatisticsBean getLogsLimited(Context mContext, int limitCount) {
        try {
            limitCount = getLimitCount(limitCount);
            ADStatisticsBean mStatistics = getLogs(mContext);
            if (mStatistics != null) {
                List<ADAbsEvent> mDatas = mStatistics.getDatas();
                if (mDatas == null || mDatas.size() == 0) {
                    mStatistics = null;
                } else {
                    // For example, 12 stored events with limit 10 save events 10 and 11 and return
                    // the first 10. With exactly 10, an empty list is saved back.
                    if (mDatas.size() >= limitCount) {
                        List<ADAbsEvent> unlimits = new ArrayList<ADAbsEvent>(mDatas.subList(limitCount, mDatas.size()));
                        mStatistics.setDatas(unlimits);
                        // The file is already gone at this point, so nothing merges in and only
                        // the overflow is written. This must happen before the list is switched to
                        // the returned part.
                        saveLog(mContext, mStatistics);
                        List<ADAbsEvent> limits = new ArrayList<ADAbsEvent>(mDatas.subList(0, limitCount));
                        mStatistics.setDatas(limits);
                    }
                }
            }
            return mStatistics;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void mergeLogs(Context mContext, ADStatisticsBean fastLogs, ADStatisticsBean statLogs) {
        getFile(mContext);
        if (statLogs != null) { // 合并日志
            fastLogs.addDatas(statLogs.getDatas());
        }
    }

    /**
     * 保存日志
     * @param fastLogs 要保存的日志，会与已存储的日志合并
     * @return 是否保存成功
     */
    public synchronized static boolean saveLog(Context mContext, ADStatisticsBean fastLogs) {
        boolean isSuccess = false;
        if (fastLogs != null) {
            getFile(mContext);
            // The stored batch is removed from disk here and survives only through the write that
            // follows.
            ADStatisticsBean statLogs = getLogs(mContext);
            if (statLogs != null) { // 合并日志
                mergeLogs(mContext, fastLogs, statLogs);
            }
            try {
                writeLogs(fastLogs);
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
                // The restore covers only the earlier stored events. The caller's new events are
                // lost and false is returned.
                if (statLogs != null) { // 写入失败时恢复已存储的日志
                    restoreLogs(statLogs);
                }
            }
        }
        return isSuccess;
    }

    private static void restoreLogs(ADStatisticsBean statLogs) {
        try {
            writeLogs(statLogs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void writeLogs(ADStatisticsBean logs) throws IOException {
        FileOutputStream fout = new FileOutputStream(mLogsFile);
        try {
            ObjectOutputStream fos = new ObjectOutputStream(fout);
            fos.writeObject(logs);
            fos.flush();
        } finally {
            fout.close();
        }
    }

    private static int getLimitCount(int limitCount) {
        return Math.min(MAX_LIMIT_COUNT, limitCount);
    }
}

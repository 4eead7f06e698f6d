/*
 * Turns play-history records into grouped display lists and a sync list. Local records come from
 * CacheManager's cached list, and server records come from HistoryEntity play lists. Both are
 * bucketed by how many calendar days ago they were updated: 0, 1 to 7, or earlier. A header
 * HistoryInfo with vid 0 is inserted before the first record of each bucket. Local updateTime is
 * in milliseconds and server times are in seconds, so server values are multiplied by 1000 and
 * sync values divided by 1000. Also formats seconds as mm:ss and clears the local record cache.
 */
package com.cyvenor.database.bean;

import android.content.Context;
import android.support.annotation.Nullable;

import com.rallerel.imgo.util.ConditionChecker;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.database.CacheManager;
import com.cyvenor.net.entity.HistoryEntity;
import com.cyvenor.personalcenter.helper.PersonalCenterHelper;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.history.bean.HistoryInfo;
import com.cyvenor.ui.me.MeHistorySyncEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HistoryPlayRecord {

    //视频id
    public int vid;
    public int recordTime;
    //播放的视频名称
    public String vName;
    //点播列表id
    public int pid;
    //图片
    public String vImage;
    //上次播放时间
    public Long updateTime;
    //播放进度
    public int watchTime;
    //进入媒资详情的来源id如可用物料ID，首页楼层ID等
    public int from;
    public int cid;
    public int sid;
    //是否是新数据
    public int isNewData;
    //视频时长
    public int duration;

    /**
     * Returns null, not an empty list, when the cache is null or empty; otherwise keeps at most
     * mPageSize records from the front. Each header appears once, before the first record of its
     * bucket, and later records are appended in input order.
     */
    public static List<HistoryInfo> getLocalHistoryList(int mPageSize) {
        List<HistoryInfo> mList = new ArrayList<>();
        List<HistoryPlayRecord> dataList = CacheManager.getManager(ImgoApplication.getContext()).getCachedPlayRecordList();
        // If daysBetween throws, day keeps its previous value, so that record lands in the
        // previous record's bucket (today for the first).
        int day = 0;
        if (dataList != null && dataList.size() > 0) {
            if (dataList.size() > mPageSize) {
                dataList = dataList.subList(0, mPageSize);
            }
            HistoryInfo todayInfo = null;
            HistoryInfo weekInfo = null;
            HistoryInfo monthInfo = null;
            for (HistoryPlayRecord dataBean : dataList) {
                try {
                    // Local updateTime is already in milliseconds.
                    day = daysBetween(new Date(dataBean.updateTime), new Date(System.currentTimeMillis()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (day == 0) {
                    if (todayInfo == null) {
                        todayInfo = new HistoryInfo();
                        todayInfo.typeName = "今天";
                        todayInfo.vid = 0;
                        mList.add(todayInfo);
                    }
                    mList.add(getHistoryInfo(dataBean));
                } else if (day >= 1 && day <= 7) {
                    if (weekInfo == null) {
                        weekInfo = new HistoryInfo();
                        weekInfo.typeName = "本周";
                        weekInfo.vid = 0;
                        mList.add(weekInfo);
                    }
                    mList.add(getHistoryInfo(dataBean));
                } else {
                    if (monthInfo == null) {
                        monthInfo = new HistoryInfo();
                        monthInfo.typeName = "更早";
                        monthInfo.vid = 0;
                        mList.add(monthInfo);
                    }
                    mList.add(getHistoryInfo(dataBean));
                }
            }
        } else {
            mList = null;
        }
        return mList;
    }

    /**
     * Progress text is "已看完" when watchTime equals duration exactly, otherwise a truncated
     * percentage with a floor of 1. Example: watchTime 30 and duration 3600 give 3000/3600 = 0,
     * shown as 1%; watchTime 1800 gives 50%. With duration 0 and a nonzero watchTime, time stays
     * unset.
     */
    private static HistoryInfo getHistoryInfo(HistoryPlayRecord dataBean) {
        HistoryInfo entity = new HistoryInfo();
        entity.vid = dataBean.vid;
        entity.vName = dataBean.vName;
        entity.from = dataBean.from;
        entity.vImage = dataBean.vImage;
        entity.updateTime = dataBean.updateTime;
        entity.duration = dataBean.duration;
        entity.watchTime = dataBean.watchTime;
        if (dataBean.watchTime == dataBean.duration) {
            entity.time = "已看完";
        } else if (entity.duration != 0) {
            int with = entity.watchTime * 100 / entity.duration;
            if (with < 1) {
                with = 1;
            }
            entity.time = "观看至" + with + "%";
        }
        entity.pid = dataBean.pid;
        entity.cid = dataBean.cid;
        entity.sid = dataBean.sid;
        entity.isNewData = dataBean.isNewData;
        return entity;
    }

    /**
     * Uses the same progress rule as the local overload and also copies online, playId, nextVid
     * and pType. The server's single pid value goes to pid when pType is 2 and to cid when pType
     * is 3; for other types neither is set, and sid is not copied.
     */
    private static HistoryInfo getHistoryInfo(HistoryEntity.DataBean.PlayListBean dataBean) {
        HistoryInfo entity = new HistoryInfo();
        entity.vid = dataBean.getVid();
        entity.vName = dataBean.getVName();
        entity.from = dataBean.getFrom();
        entity.vImage = dataBean.getVImage();
        entity.updateTime = dataBean.getUpdateTime();
        entity.duration = dataBean.getDuration();
        entity.watchTime = dataBean.getWatchTime();
        entity.online = dataBean.getOnline();
        entity.playId = dataBean.getPlayId();
        entity.nextVid = dataBean.getNextVid();
        entity.pType = dataBean.getPType();
        if (dataBean.getWatchTime() == dataBean.getDuration()) {
            entity.time = "已看完";
        } else if (entity.duration != 0) {
            int with = entity.watchTime * 100 / entity.duration;
            if (with < 1) {
                with = 1;
            }
            entity.time = "观看至" + with + "%";
        }
        if (dataBean.getPType() == 2 || dataBean.getPType() == 3) {
            if (dataBean.getPType() == 2) {
                entity.pid = dataBean.getPid();
            } else {
                entity.cid = dataBean.getPid();
            }
        }
        return entity;
    }

    // 从服务器列表转换 云端历史记录列表
    public static final List<HistoryInfo> getLoginHistoryList(List<HistoryEntity.DataBean.PlayListBean> dataList) {
        // Unlike the local list, this returns an empty list rather than null. Any exception,
        // including a null dataList, is caught, and the records built so far are returned.
        List<HistoryInfo> mList = new ArrayList<>();
        int day = 0;
        try {
            HistoryInfo todayInfo = null, weekInfo = null, monthInfo = null;
            for (HistoryEntity.DataBean.PlayListBean dataBean : dataList) {
                try {
                    LogUtil.d(HistoryPlayRecord.class, dataBean.getUpdateTime() + "修改时间：" + DateUtil.getTime(dataBean.getUpdateTime() * 1000L));
                    // Server update times are in seconds, hence the multiplication by 1000.
                    day = daysBetween(new Date(dataBean.getUpdateTime() * 1000L), new Date(System.currentTimeMillis()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (day == 0) {
                    if (todayInfo == null) {
                        todayInfo = new HistoryInfo();
                        todayInfo.typeName = "今天";
                        todayInfo.vid = 0;
                        mList.add(todayInfo);
                    }
                    mList.add(getHistoryInfo(dataBean));
                } else if (day >= 1 && day <= 7) {
                    if (weekInfo == null) {
                        weekInfo = new HistoryInfo();
                        weekInfo.typeName = "本周";
                        weekInfo.vid = 0;
                        mList.add(weekInfo);
                    }
                    mList.add(getHistoryInfo(dataBean));
                } else {
                    if (monthInfo == null) {
                        monthInfo = new HistoryInfo();
                        monthInfo.typeName = "更早";
                        monthInfo.vid = 0;
                        mList.add(monthInfo);
                    }
                    mList.add(getHistoryInfo(dataBean));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mList;
    }

    /**
     * Formats both dates as yyyy-MM-dd in the default time zone and parses them back, which drops
     * the time of day. The result is bdate minus smdate in days and is negative when smdate is
     * later.
     */
    public static int daysBetween(Date smdate, Date bdate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        LogUtil.d(HistoryPlayRecord.class, "日期：" + sdf.format(smdate));
        smdate = sdf.parse(sdf.format(smdate));
        bdate = sdf.parse(sdf.format(bdate));
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        long time1 = cal.getTimeInMillis();
        cal.setTime(bdate);
        long time2 = cal.getTimeInMillis();
        // Both dates were truncated to midnight, so this counts whole calendar days. A record from
        // yesterday 23:59 gives 1, not 0. Across a daylight-saving change the span is an hour
        // short or long, so it is rounded to the nearest whole day.
        long between_days = Math.round((time2 - time1) / (1000.0 * 3600 * 24));

        // Converts the long through its decimal string; a span outside int range would throw
        // NumberFormatException.
        return Integer.parseInt(String.valueOf(between_days));
    }


    /**
     * Zero or negative seconds give "00:00". There is no hour field and minutes are not capped at
     * 59: 3725 gives 62:05.
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            second = time % 60;
        }
        timeStr = unitFormat(minute) + ":" + unitFormat(second);
        return timeStr;
    }


    /**
     * Pads 0 through 9 to two digits, so 7 gives "07". Negatives and values of 10 or more print as
     * is, so 123 gives "123".
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * 加载本地播放记录，转换为同步列表
     */
    @Nullable
    public static List<MeHistorySyncEntity> loadSyncListFromDB() {

        Context appCtx = ImgoApplication.getContext();
        //取出插入本地缓存的视频播放记录
        List<HistoryPlayRecord> listHistory = CacheManager.getManager(appCtx).getCachedPlayRecordList();
        List<MeHistorySyncEntity> list = null;
        // Returns null when the cache is empty, and null records are skipped.
        if (!ConditionChecker.isEmpty(listHistory)) {
            list = new ArrayList<>();
            MeHistorySyncEntity entity;
            for (HistoryPlayRecord item : listHistory) {
                if (item == null) continue;
                entity = new MeHistorySyncEntity();
                entity.vid = item.vid;
                entity.pid = item.pid;
                entity.cid = item.cid;
                entity.sid = item.sid;
                // Sync entries use seconds; a null updateTime leaves the entity's default value.
                if (item.updateTime != null) {
                    entity.updateTime = item.updateTime / 1000L;
                }
                entity.watchTime = item.watchTime;
                // A record is marked ended once its watch time has reached the duration.
                entity.isEnd = PersonalCenterHelper.isWatchEnd(item.duration, item.watchTime) ? 1 : 0;
                list.add(entity);

            }
        }
        return list;
    }

    /**
     * 清除本地数据库
     */
    public static boolean clearDB() {

        // Deletes all cached play records by fetching the whole list and passing it back to
        // deletePlayRecordList. Returns true whether or not anything was deleted.
        Context appCtx = ImgoApplication.getContext();
        CacheManager dbManager = CacheManager.getManager(appCtx);
        List<HistoryPlayRecord> listHistory = dbManager.getCachedPlayRecordList();

        if (!ConditionChecker.isEmpty(listHistory)) {
            dbManager.deletePlayRecordList(listHistory);
        }
        return true;
    }

}

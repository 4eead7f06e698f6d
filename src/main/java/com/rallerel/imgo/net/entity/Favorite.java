/*
 * Local favorite record, plus helpers that turn the favorites stored by HistoryManager into two
 * other shapes. One shape is sync entries with times in seconds; the other is display entries
 * whose time is a relative Chinese label. createTime is in milliseconds, since both conversions
 * either divide it by 1000 or subtract it from System.currentTimeMillis.
 */
package com.rallerel.imgo.net.entity;

import com.rallerel.imgo.history.HistoryManager;
import com.rallerel.imgo.net.entity.FavoriteData.FavoriteInfo;
import com.rallerel.imgo.net.entity.SyncDataInfo.SyncFavorite;
import com.rallerel.imgo.util.DateUtils;
import com.rallerel.imgo.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class Favorite {
    private static final int AN_HOUR = 3600;
    private static final int A_DAY = 86400;

    public int videoId;// 专辑id
    public String title;// 专辑标题
    public String image;// 图片地址
    public long createTime;// 收藏时间

    public Favorite() {
    }

    public Favorite(int videoId) {
        this.videoId = videoId;
    }

    public static List<SyncFavorite> getSyncFavoriteList() {
        List<Favorite> favorites = HistoryManager.getFavorites();

        List<SyncDataInfo.SyncFavorite> list = new ArrayList<SyncDataInfo.SyncFavorite>();

        for (Favorite f : favorites) {
            SyncDataInfo.SyncFavorite item = new SyncDataInfo.SyncFavorite();

            item.videoId = f.videoId;
            // Converts milliseconds to whole seconds by integer division, so 90500 becomes 90.
            item.favoriteTime = f.createTime / 1000;

            list.add(item);

        }

        Logger.logDebug(PlayRecord.class, "records.size()=" + list.size());
        return list;
    }

    public static List<FavoriteInfo> localFavoriteList() {
        List<Favorite> list = HistoryManager.getFavorites();

        return toInfoList(list);
    }

    /**
     * Throws a NullPointerException on a null list; an empty list gives an empty result.
     */
    public static List<FavoriteInfo> toInfoList(List<Favorite> list) {
        List<FavoriteInfo> targetList = new ArrayList<FavoriteInfo>();
        Favorite item;
        FavoriteInfo target;
        int timeGap;
        for (int i = 0; i < list.size(); i++) {
            item = list.get(i);
            target = new FavoriteInfo();

            target.image = item.image;
            target.name = item.title;
            target.videoId = item.videoId;

            // Seconds since the favorite was created. A createTime in the future gives a negative
            // gap, which falls through to the formatted date.
            timeGap = (int) ((System.currentTimeMillis() - item.createTime) / 1000);
            // Buckets the gap: 0 to 60 s shows one minute ago, up to 3600 s shows whole minutes,
            // and up to 86400 s shows whole hours; anything else shows the date. For example, 150
            // s gives 150/60 = 2 minutes, and 7300 s gives 7300/3600 = 2 hours.
            if (timeGap >= 0 && timeGap <= 60) {
                target.favoriteTime = "1分钟前";

            } else if (60 < timeGap && timeGap <= AN_HOUR) {
                target.favoriteTime = timeGap / 60 + "分钟前";

            } else if (AN_HOUR < timeGap && timeGap <= A_DAY) {
                target.favoriteTime = timeGap / AN_HOUR + "小时前";

            } else {
                target.favoriteTime = DateUtils.formatDate(item.createTime);
            }

            targetList.add(target);
        }

        return targetList;

    }
}

/*
 * Static helpers for the barrage feature. They turn id strings into numbers, write a fixed set of
 * app and device fields into an HttpParams object, and build the leading "all" star entry that the
 * star panel puts at the head of its star row.
 */
package com.rallerel.player.barrage.util;

import android.support.annotation.Nullable;

import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.player.barrage.entity.BarrageStarListEntity;
import com.cyvenor.task.http.HttpParams;

public class BarrageUtil {

    public static int getVid(String vid) {
        return StringUtils.StringToInt(vid);
    }

    @Nullable
    public static Integer getPid(String pid) {
        return NumericUtil.parseInt(pid);
    }

    @Nullable
    public static Integer getCid(String cid) {
        // A null cid gives null without calling StringToInt; any other string goes through
        // StringToInt.
        return cid == null ? null : StringUtils.StringToInt(cid);
    }

    /**
     * Each of the nine fields is written with the same caller-given type, so one call places the
     * whole set in the same kind of parameter.
     */
    public static void buildParams(HttpParams params, HttpParams.Type type) {
        params.put("ticket", AppBaseInfoUtil.getTicket(), type);
        params.put("uuid", AppBaseInfoUtil.getUUId(), type);
        params.put("os", AppBaseInfoUtil.getOsVersion(), type);
        params.put("version", AppBaseInfoUtil.getVersionNameWithAphone(), type);
        // The platform field is the fixed number 2 rather than a value read from the device.
        params.put("platform", 2, type);
        params.put("abroad", AreaConfig.getAreaCode(), type);
        params.put("deviceid", AppBaseInfoUtil.getImei(), type);
        params.put("mac", AppBaseInfoUtil.getDeviceId(), type);
        params.put("phonetype", AppBaseInfoUtil.getModel(), type);
    }

    /**
     * Builds the leading "all stars" entry, selected by default.
     */
    public static BarrageStarListEntity.Star getFirstStar() {
        // uid is left at its default; the panel tells this entry apart by isFirst, not by uid.
        BarrageStarListEntity.Star star = new BarrageStarListEntity.Star();
        star.isFirst = true;
        star.isSelected = true;
        return star;
    }
}

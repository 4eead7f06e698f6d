/*
 * Builds the shared request parameters for barrage calls and turns barrage data into BaseDanmaku
 * objects for the danmaku engine. getBarrage fills a MgtvDanmakuRenderInfo from a server item and
 * uses its rendererTime as the display time. getLocalBarrage builds one from plain text with a
 * time the caller gives. Both hand off to getBaseDanmaku, which asks the context's factory for a
 * danmaku and attaches the render info as its tag.
 */
package com.rallerel.player.barrage.old;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.player.barrage.entity.MgtvDanmakusEntity;
import com.cyvenor.task.http.HttpParams;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

public class BarrageUtil {

    /**
     * Writes each device and app value under its own key into params, all with the same type;
     * platform is always sent as 2.
     */
    public static void buildParams(HttpParams params, HttpParams.Type type) {

        params.put("ticket", AppBaseInfoUtil.getTicket(), type);

        params.put("uuid", AppBaseInfoUtil.getUUId(), type);

        params.put("os", AppBaseInfoUtil.getOsVersion(), type);

        params.put("version", AppBaseInfoUtil.getVersionNameWithAphone(), type);

        params.put("platform", 2, type);

        params.put("abroad", AreaConfig.getAreaCode(), type);

        params.put("deviceid", AppBaseInfoUtil.getDeviceId(), type);

        params.put("oaid", AppBaseInfoUtil.getOAID(), type);

        params.put("phonetype", AppBaseInfoUtil.getModel(), type);
    }

    @Nullable
    public static BaseDanmaku getBarrage(@NonNull DanmakuContext danmakuContext, @NonNull MgtvDanmakusEntity.ItemInfo info) {
        MgtvDanmakuRenderInfo tag = new MgtvDanmakuRenderInfo();
        tag.initEntry(info);
        return getBaseDanmaku(danmakuContext, tag, tag.rendererTime);
    }

    @Nullable
    public static BaseDanmaku getLocalBarrage(@NonNull DanmakuContext danmakuContext, @NonNull String content, long time) {
        MgtvDanmakuRenderInfo tag = new MgtvDanmakuRenderInfo();
        tag.content = content;
        tag.type = MgtvDanmakuRenderInfo.TYPE_LOCAL;
        return getBaseDanmaku(danmakuContext, tag, time);
    }

    @Nullable
    public static BaseDanmaku getBaseDanmaku(@NonNull DanmakuContext danmakuContext, @NonNull MgtvDanmakuRenderInfo tag, long time) {
        // The factory may return null, and that null is passed straight back, which is why
        // getBarrage and getLocalBarrage are @Nullable too.
        BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1, danmakuContext);
        if (danmaku == null) {
            return null;
        }
        danmaku.tag = tag;
        danmaku.hoZ = -16777216;
        // hpa is 1 only for TYPE_LOCAL tags and 0 for every other type.
        if (tag.type == MgtvDanmakuRenderInfo.TYPE_LOCAL) {
            danmaku.hpa = 1;
        } else {
            danmaku.hpa = 0;
        }
        danmaku.setTime(time);
        return danmaku;
    }
}

/*
 * Turns barrage data into DanmakuFlameMaster danmaku objects. A server item or a locally typed
 * text is first wrapped in a DanmakuRendererEntity, and getBaseDanmaku then asks the context's
 * factory for a danmaku of that entity's render type.
 */
package com.rallerel.player.barrage.util;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.annotation.NonNull;

import com.rallerel.player.barrage.entity.DanmakuListEntity;
import com.rallerel.player.barrage.entity.DanmakuRendererEntity;

import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuUtil {
    @Nullable
    public static BaseDanmaku getBarrage(@NonNull DanmakuContext context, @NonNull DanmakuListEntity.Item item) {
        DanmakuRendererEntity entity = new DanmakuRendererEntity();
        entity.initEntry(item);
        // The display time comes from rendererTime, which initEntry fills from the item, not from
        // a caller argument.
        BaseDanmaku danmaku = getBaseDanmaku(context, entity, entity.rendererTime);
        return danmaku == null ? null : danmaku;
    }

    @Nullable
    public static BaseDanmaku getLocalBarrage(@NonNull DanmakuContext context, @NonNull String content, long time) {
        DanmakuRendererEntity entity = new DanmakuRendererEntity();
        entity.content = content;
        entity.type = 3;
        // The caller's time is used directly; renderType is not set here, so the entity's own
        // default render type is used.
        return getBaseDanmaku(context, entity, time);
    }

    @Nullable
    public static BaseDanmaku getBaseDanmaku(@NonNull DanmakuContext context, @NonNull DanmakuRendererEntity entity, long time) {
        BaseDanmaku item = context.mDanmakuFactory.createDanmaku(entity.renderType, context);
        // When the factory gives no danmaku for this render type, null is returned up through both
        // getBarrage and getLocalBarrage.
        if (item == null) {
            return null;
        }
        // Keeps the renderer entity, with its content and type, reachable from the danmaku through
        // its tag.
        item.tag = entity;
        item.textColor = Color.BLACK;
        item.priority = 0;
        item.setTime(time);
        return item;
    }
}

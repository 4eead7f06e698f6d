package com.cyvenor.ui.liveroom.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/**
 * A live room's chat message as a barrage item: a right-to-left live comment with the message's
 * text (LiveChatUtil), white, and the message as its tag (for the sender's avatar).
 */
public final class LiveChatTextUtil {

    private LiveChatTextUtil() {
    }

    @Nullable
    public static BaseDanmaku toDanmaku(@NonNull DanmakuContext context, @NonNull LiveChatDataEntity entity) {
        BaseDanmaku danmaku = context.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL, context);
        if (danmaku == null) {
            return null;
        }
        danmaku.text = LiveChatUtil.buildChatText(null, entity);
        danmaku.tag = entity;
        danmaku.isLive = true;
        danmaku.textColor = 0xFFFFFFFF;
        return danmaku;
    }
}

package com.cyvenor.ui.audioroom.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.utils.LiveChatTextUtil;
import com.cyvenor.ui.liveroom.utils.LiveChatUtil;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;

/**
 * The audio room's chat messages, read as the live room's (LiveChatUtil, LiveChatTextUtil).
 */
public final class ChatMessageUtils {

    private ChatMessageUtils() {
    }

    public static boolean isHighlightMessage(@Nullable LiveChatDataEntity entity) {
        return LiveChatUtil.isHighlightChat(entity);
    }

    @NonNull
    public static CharSequence buildChatContent(@Nullable Context context, @Nullable LiveChatDataEntity entity) {
        return LiveChatUtil.buildChatText(context, entity);
    }

    @Nullable
    public static BaseDanmaku createDanmaku(@NonNull DanmakuContext context, @NonNull LiveChatDataEntity entity) {
        return LiveChatTextUtil.toDanmaku(context, entity);
    }
}

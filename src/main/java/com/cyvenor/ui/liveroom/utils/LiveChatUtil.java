package com.cyvenor.ui.liveroom.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;

/**
 * How a live room's chat message reads: "nickname: content", and which messages stand out (the
 * paid ones: hall and room gifts, 2 and 3, and yelling, 4).
 */
public final class LiveChatUtil {

    private LiveChatUtil() {
    }

    public static boolean isHighlightChat(@Nullable LiveChatDataEntity entity) {
        return entity != null && (entity.type == 2 || entity.type == 3 || entity.type == 4);
    }

    @NonNull
    public static CharSequence buildChatText(@Nullable Context context, @Nullable LiveChatDataEntity entity) {
        if (entity == null) {
            return "";
        }
        String content = !TextUtils.isEmpty(entity.content) ? entity.content : entity.barrageContent;
        if (TextUtils.isEmpty(entity.nickname)) {
            return content == null ? "" : content;
        }
        return entity.nickname + ": " + (content == null ? "" : content);
    }
}

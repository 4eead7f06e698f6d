/*
 * Base type for rows in the play history list: each subclass passes one of the Type constants to
 * the constructor, and getType lets callers tell record, group, filter, login and sync rows apart.
 */
package com.rallerel.player.playrecord.item;

/**
 * 播放记录数据条目
 */

public class PlayRecordItem {
    public static final class Type {
        public static final int RECORD = 1; // 播放记录
        public static final int GROUP = 2; // 分组
        public static final int FILTER = 3; // 筛选
        public static final int LOGIN = 4; // 登录
        public static final int SYNC = 5; // 同步

        public @interface Scope {
        }
    }

    /**
     * Fixed at construction; Scope marks it as meant to hold one of the Type values.
     */
    @Type.Scope
    private final int mType;

    public PlayRecordItem(@Type.Scope int type) {
        mType = type;
    }

    public final
    @Type.Scope
    int getType() {
        return mType;
    }
}

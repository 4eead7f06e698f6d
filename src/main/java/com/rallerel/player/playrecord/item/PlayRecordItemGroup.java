/*
 * Group row of type GROUP carrying a heading title, which stays null until setTitle is called and
 * may be set back to null.
 */
package com.rallerel.player.playrecord.item;

import android.support.annotation.Nullable;

/**
 * 播放记录列表里的分组条目
 */

public final class PlayRecordItemGroup extends PlayRecordItem {

    @Nullable
    private String mTitle; // 分组标题

    public PlayRecordItemGroup() {
        super(Type.GROUP);
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(@Nullable String title) {
        mTitle = title;
    }
}

package com.cyvenor.ui.live.hall.item;

import android.support.annotation.Nullable;

/**
 * How a section is shown: its title, and whether it is a notice section, whose long lists fold.
 */
public final class ItemHeader {

    @Nullable
    private final String mName;
    private boolean mNoticeStyle;

    public ItemHeader(@Nullable String name) {
        mName = name;
    }

    @Nullable
    public String getName() {
        return mName;
    }

    public void setNoticeStyle(boolean noticeStyle) {
        mNoticeStyle = noticeStyle;
    }

    public boolean isFoldable() {
        return mNoticeStyle;
    }
}

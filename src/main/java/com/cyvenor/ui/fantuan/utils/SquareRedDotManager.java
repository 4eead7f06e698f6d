package com.cyvenor.ui.fantuan.utils;

import android.support.annotation.Nullable;

import com.cyvenor.ui.fantuan.entity.FantuanSquareRedDotEntity;

/**
 * The fan square's activity entry label (its red dot): the last one the square page received,
 * read by the star pages that show the entry.
 */
public final class SquareRedDotManager {

    private static final SquareRedDotManager INSTANCE = new SquareRedDotManager();

    @Nullable
    private FantuanSquareRedDotEntity redDot;

    private SquareRedDotManager() {
    }

    public static SquareRedDotManager getInstance() {
        return INSTANCE;
    }

    @Nullable
    public FantuanSquareRedDotEntity getRedDot() {
        return redDot;
    }

    public void setRedDot(@Nullable FantuanSquareRedDotEntity redDot) {
        this.redDot = redDot;
    }
}

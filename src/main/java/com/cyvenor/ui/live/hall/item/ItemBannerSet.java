package com.cyvenor.ui.live.hall.item;

import android.support.annotation.Nullable;
import android.text.TextUtils;

/**
 * A title row (style CARD).
 */
public final class ItemBannerSet extends ItemBase {

    @Nullable
    private final String mTitle;

    public ItemBannerSet(@Nullable String title) {
        mTitle = title;
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Override
    public int getStyle() {
        return 1;
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(mTitle);
    }
}

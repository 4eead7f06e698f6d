package com.cyvenor.ui.live.hall.item;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The fold toggle (style 9) of a long section: folded it shows its first three rows, unfolded all.
 */
public final class FolderItem extends ItemBase {

    private static final int FOLDED_COUNT = 3;

    @Nullable
    private List<ItemBase> mItems;
    private boolean mExpanded;

    public FolderItem(@Nullable List<ItemBase> items) {
        mItems = null == items ? null : new ArrayList<>(items);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    /**
     * The rows shown now.
     */
    @Nullable
    public List<ItemBase> getList() {
        if (null == mItems || mExpanded || mItems.size() <= FOLDED_COUNT) {
            return mItems;
        }
        return mItems.subList(0, FOLDED_COUNT);
    }

    @Nullable
    public List<ItemBase> getAllItems() {
        return mItems;
    }

    @Override
    public int getStyle() {
        return 9;
    }

    @Override
    public boolean isEmpty() {
        return null == mItems || mItems.isEmpty();
    }

    @Override
    public void destroy() {
        if (null != mItems) {
            for (ItemBase item : mItems) {
                item.destroy();
            }
            mItems = null;
        }
    }
}

package com.cyvenor.ui.live.hall.item;

import android.support.annotation.Nullable;

import com.cyvenor.ui.live.hall.entity.LiveHallEntityCommon;

/**
 * A row of two artists (style 5). Each cell keeps its own follow status and is matched by its
 * entry's jumpId.
 */
public final class HotArtistMultipleItem extends FollowItem {

    private static final int CELLS = 2;

    private final HotArtistCell[] mCells = new HotArtistCell[CELLS];

    public static final class HotArtistCell {
        @Nullable
        public LiveHallEntityCommon entity;
        public int followStatus;

        public HotArtistCell(@Nullable LiveHallEntityCommon entity) {
            this.entity = entity;
        }
    }

    public void set(int index, @Nullable HotArtistCell cell) {
        if (index >= 0 && index < CELLS) {
            mCells[index] = cell;
        }
    }

    @Nullable
    public HotArtistCell getCell(int index) {
        return index >= 0 && index < CELLS ? mCells[index] : null;
    }

    public int getCellCount() {
        return CELLS;
    }

    /**
     * The cells are matched one by one, so the row itself has no follow id.
     */
    @Nullable
    @Override
    public String getFollowId() {
        return null;
    }

    @Override
    public int getStyle() {
        return 5;
    }

    @Override
    public boolean isEmpty() {
        for (HotArtistCell cell : mCells) {
            if (null != cell) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void destroy() {
        for (int i = 0; i < CELLS; ++i) {
            mCells[i] = null;
        }
    }
}

package com.cyvenor.ui.live.hall.item;

import android.support.annotation.Nullable;

import com.cyvenor.ui.live.hall.entity.LiveHallEntityCommon;

import java.util.List;

/**
 * The radio stations row (style 6): all the module's stations in one sideways list.
 */
public final class ItemStation extends ItemBase {

    @Nullable
    private List<LiveHallEntityCommon> mEntities;

    public void setEntities(@Nullable List<LiveHallEntityCommon> entities) {
        mEntities = entities;
    }

    @Nullable
    public List<LiveHallEntityCommon> getEntityList() {
        return mEntities;
    }

    @Nullable
    public List<LiveHallEntityCommon> getStations() {
        return mEntities;
    }

    @Override
    public int getStyle() {
        return 6;
    }

    @Override
    public boolean isEmpty() {
        return null == mEntities || mEntities.isEmpty();
    }

    @Override
    public void destroy() {
        mEntities = null;
    }
}

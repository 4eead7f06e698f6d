package com.cyvenor.ui.live.hall.item;

import android.support.annotation.Nullable;

import com.cyvenor.ui.live.hall.entity.LiveHallEntityCommon;

/**
 * A hot artist row (style 4): its entry, and the artist (jumpId) that its follow button follows.
 */
public final class HotArtistSingleItem extends FollowItem {

    @Nullable
    private LiveHallEntityCommon mEntity;

    @Nullable
    public LiveHallEntityCommon getEntity() {
        return mEntity;
    }

    public void setEntity(@Nullable LiveHallEntityCommon entity) {
        mEntity = entity;
    }

    @Nullable
    public String getArtistId() {
        return null == mEntity ? null : mEntity.jumpId;
    }

    @Nullable
    @Override
    public String getFollowId() {
        return getArtistId();
    }

    @Override
    public int getStyle() {
        return 4;
    }

    @Override
    public boolean isEmpty() {
        return null == mEntity;
    }

    @Override
    public void destroy() {
        mEntity = null;
    }
}

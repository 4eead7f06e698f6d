package com.cyvenor.ui.live.hall.item;

import android.support.annotation.Nullable;

import com.cyvenor.ui.live.hall.entity.LiveHallEntityCommon;

/**
 * A hot scene row (style 3): its entry, and the artist (jumpId) that its follow button follows.
 */
public final class HotSceneItem extends FollowItem {

    @Nullable
    private LiveHallEntityCommon mEntity;
    private int mViewerCount;

    public int getViewerCount() {
        return mViewerCount;
    }

    public void setViewerCount(int viewerCount) {
        mViewerCount = viewerCount;
    }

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
        return 3;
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

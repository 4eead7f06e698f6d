package com.cyvenor.ui.live.hall.item;

import android.support.annotation.Nullable;

import com.cyvenor.ui.live.hall.entity.LiveHallEntityCommon;

/**
 * A live notice (style MILESTONE) that the user can subscribe to; its childId is the subscription id.
 */
public final class ItemSubscribe extends ItemBase {

    @Nullable
    private LiveHallEntityCommon mEntity;
    private boolean mSubscribed;

    @Nullable
    public LiveHallEntityCommon getEntity() {
        return mEntity;
    }

    public void setEntity(@Nullable LiveHallEntityCommon entity) {
        mEntity = entity;
    }

    @Nullable
    public String getSubscribeId() {
        return null == mEntity ? null : mEntity.childId;
    }

    public boolean isSubscribed() {
        return mSubscribed;
    }

    public boolean getSubscribeStatus() {
        return mSubscribed;
    }

    public void setSubscribeState(boolean subscribed) {
        mSubscribed = subscribed;
    }

    @Override
    public int getStyle() {
        return 2;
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

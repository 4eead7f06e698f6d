package com.cyvenor.ui.live.hall.entity.template;

import android.support.annotation.Nullable;

import com.cyvenor.ui.live.hall.entity.LiveHallEntityCommon;

public final class CommonTemplate extends HallTemplate {

    @Nullable
    private final LiveHallEntityCommon mEntity;

    public CommonTemplate(@Nullable LiveHallEntityCommon entity) {
        mEntity = entity;
    }

    @Override
    public int getType() {
        return TYPE_COMMON;
    }

    @Nullable
    public LiveHallEntityCommon getEntity() {
        return mEntity;
    }
}

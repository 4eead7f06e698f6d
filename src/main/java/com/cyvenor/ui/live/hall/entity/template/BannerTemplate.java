package com.cyvenor.ui.live.hall.entity.template;

import android.support.annotation.Nullable;

import com.cyvenor.ui.live.hall.entity.LiveHallEntityBanner;

public final class BannerTemplate extends HallTemplate {

    @Nullable
    private final LiveHallEntityBanner mEntity;

    public BannerTemplate(@Nullable LiveHallEntityBanner entity) {
        mEntity = entity;
    }

    @Override
    public int getType() {
        return TYPE_BANNER;
    }

    @Nullable
    public LiveHallEntityBanner getEntity() {
        return mEntity;
    }
}

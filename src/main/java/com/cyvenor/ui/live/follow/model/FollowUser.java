package com.cyvenor.ui.live.follow.model;

import android.support.annotation.Nullable;

/**
 * An artist's follow status: 1 not followed, 2 followed.
 */
public final class FollowUser {

    @Nullable
    private final String mID;
    private final int mStatus;

    public FollowUser(@Nullable String id, int status) {
        mID = id;
        mStatus = status;
    }

    @Nullable
    public String getID() {
        return mID;
    }

    public int getStatus() {
        return mStatus;
    }
}

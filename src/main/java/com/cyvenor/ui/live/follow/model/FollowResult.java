package com.cyvenor.ui.live.follow.model;

import android.support.annotation.Nullable;

import com.rallerel.imgo.bean.DestroyableObject;

/**
 * The answer to a follow (operation 1) or unfollow (operation 2) request for an artist.
 */
public final class FollowResult implements DestroyableObject {

    @Nullable
    private String mID;
    private final int mOperation;
    private final boolean mSuccess;

    public FollowResult(@Nullable String id, int operation, boolean success) {
        mID = id;
        mOperation = operation;
        mSuccess = success;
    }

    @Nullable
    public String getID() {
        return mID;
    }

    public int getOperation() {
        return mOperation;
    }

    public boolean isSuccess() {
        return mSuccess;
    }

    @Override
    public void destroy() {
        mID = null;
    }
}

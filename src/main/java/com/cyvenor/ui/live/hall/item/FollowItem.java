package com.cyvenor.ui.live.hall.item;

import android.support.annotation.Nullable;

/**
 * A row with a follow button: the id that follows are matched by and the follow status shown.
 */
public abstract class FollowItem extends ItemBase {

    private int mFollowStatus;

    @Nullable
    public abstract String getFollowId();

    public int getFollowStatus() {
        return mFollowStatus;
    }

    public void setFollowStatus(int followStatus) {
        mFollowStatus = followStatus;
    }
}

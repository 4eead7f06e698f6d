package com.cyvenor.ui.me.follow.mgr;

import android.support.annotation.NonNull;

/**
 * A row of the follows page: the followed account and whether it is still followed (a row stays
 * after an unfollow, so that it can be followed again).
 */
public final class MyFollowItem {
    @NonNull
    private final MyFollowEntity entity;
    private boolean followed = true;
    private int fans;

    public MyFollowItem(@NonNull MyFollowEntity entity) {
        this.entity = entity;
        try {
            fans = entity.fans == null ? 0 : Integer.parseInt(entity.fans);
        } catch (NumberFormatException e) {
            fans = 0;
        }
    }

    @NonNull
    public MyFollowEntity getEntity() {
        return entity;
    }

    public String getUid() {
        return entity.uid;
    }

    public int getFans() {
        return fans;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    /** The account gained this follower. */
    public void onFollowed() {
        fans++;
    }

    public void onUnfollowed() {
        fans = Math.max(0, fans - 1);
    }
}

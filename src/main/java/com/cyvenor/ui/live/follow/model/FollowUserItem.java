package com.cyvenor.ui.live.follow.model;

import com.cyvenor.ui.live.follow.entity.LiveFollowInfoEntity;

/**
 * A user row of a follow list (style 2) with the user's follow status.
 */
public class FollowUserItem extends FollowListItem {

    private final FollowEntityWrapper<LiveFollowInfoEntity> wrapper;

    public FollowUserItem(FollowEntityWrapper<LiveFollowInfoEntity> wrapper) {
        super(2);
        this.wrapper = wrapper;
    }

    public FollowEntityWrapper<LiveFollowInfoEntity> getWrapper() {
        return wrapper;
    }

    public FollowEntityWrapper<LiveFollowInfoEntity> getEntityWrapper() {
        return wrapper;
    }
}

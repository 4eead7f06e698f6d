package com.cyvenor.noah.datalib.person;

import java.io.Serializable;

/**
 * 关注状态变化消息（1041）：哪个用户，是否已关注
 */
public class FollowMsg implements Serializable {
    private final String uid;
    private final boolean followed;

    public FollowMsg(String uid, boolean followed) {
        this.uid = uid;
        this.followed = followed;
    }

    public String getUid() {
        return uid;
    }

    public boolean isFollowed() {
        return followed;
    }
}

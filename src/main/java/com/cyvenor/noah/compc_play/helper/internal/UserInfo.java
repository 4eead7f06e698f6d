package com.cyvenor.noah.compc_play.helper.internal;

/**
 * The signed-in user as the short-video module sees it: uuid, name and avatar.
 */
public class UserInfo {
    private final String uid;
    private final String name;
    private final String avatar;

    public UserInfo(String uid, String name, String avatar) {
        this.uid = uid;
        this.name = name;
        this.avatar = avatar;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}

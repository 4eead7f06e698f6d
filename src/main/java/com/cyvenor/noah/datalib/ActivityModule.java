package com.cyvenor.noah.datalib;

import java.io.Serializable;

/**
 * A video activity (a topic users post to): its owner, name, description, counts and ranking.
 */
public class ActivityModule implements Serializable {
    private String aid;
    private String name;
    private String description;
    private String avatar;
    private String ownerId;
    private String ownerNickname;
    private String playCountStr;
    private int rankId;
    private String rdata;
    private boolean followed;

    public String getAid() {
        return aid;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerNickname() {
        return ownerNickname;
    }

    public String getPlayCountStr() {
        return playCountStr;
    }

    public int getRankId() {
        return rankId;
    }

    public String getRdata() {
        return rdata;
    }

    public boolean isFollowed() {
        return followed;
    }

}

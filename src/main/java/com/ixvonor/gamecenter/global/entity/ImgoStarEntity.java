package com.ixvonor.gamecenter.global.entity;

import com.cyvenor.json.JsonInterface;

/**
 * A star of the game centre (a player who shows games): id, name, avatar and influence; whether
 * the list has already reported it as seen is kept on the entity.
 */
public class ImgoStarEntity implements JsonInterface {

    private String id;
    private String name;
    private String avatar;
    private String power;
    private String intro;
    private String coverImg;
    private transient boolean exposed;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPower() {
        return power;
    }

    public String getIntro() {
        return intro;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public boolean hasExposed() {
        return exposed;
    }

    public void setExposed() {
        this.exposed = true;
    }
}

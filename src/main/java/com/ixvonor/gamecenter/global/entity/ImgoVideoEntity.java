package com.ixvonor.gamecenter.global.entity;

import com.cyvenor.json.JsonInterface;

/**
 * A game's video in the game centre: its id, name, cover and the game (appid) it shows; whether
 * the list has already reported it as seen is kept on the entity.
 */
public class ImgoVideoEntity implements JsonInterface {

    private String vid;
    private String appid;
    private String name;
    private String coverImg;
    private transient boolean exposed;

    public String getVid() {
        return vid;
    }

    public String getAppid() {
        return appid;
    }

    public String getName() {
        return name;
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

package com.ixvonor.gamecenter.global.entity;

import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * The recommendations that the game centre shows when the user leaves a full-screen page: a
 * background image, how many seconds the page counts down, and the promoted items.
 */
public class AdEntity implements JsonInterface {

    private String img;
    private int showTime;
    private List<ImgoADEntity> list;

    public String getImg() {
        return img;
    }

    public int getShowTime() {
        return showTime;
    }

    public List<ImgoADEntity> getList() {
        return list;
    }
}

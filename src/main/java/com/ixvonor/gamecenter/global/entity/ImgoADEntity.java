package com.ixvonor.gamecenter.global.entity;

import com.cyvenor.json.JsonInterface;

/**
 * A promoted item of the game centre: what it shows (name, subname, icon, cover, attach: a
 * star's influence or a gift's coin cost) and where it goes by type (1 a game, 3 a web page,
 * 4 a star, 5 a gift; target is their id or url).
 */
public class ImgoADEntity implements JsonInterface {

    private int type;
    private String target;
    private String name;
    private String subname;
    private String icon;
    private String coverImg;
    private String attach;

    public int getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }

    public String getName() {
        return name;
    }

    public String getSubname() {
        return subname;
    }

    public String getIcon() {
        return icon;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public String getAttach() {
        return attach;
    }
}

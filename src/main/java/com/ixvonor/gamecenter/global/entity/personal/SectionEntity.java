package com.ixvonor.gamecenter.global.entity.personal;

import com.cyvenor.json.JsonInterface;

/**
 * An entry of the user's page in the game centre, and where it goes by type (1 a game, 2 a short
 * video, 3 a web page; target is their id or url), shown by its cover picture. exposed is local:
 * whether its exposure was reported.
 */
public class SectionEntity implements JsonInterface {

    private int type;
    private String target;
    private String coverImg;
    private transient boolean exposed;

    public int getType() {
        return type;
    }

    public String getTarget() {
        return target;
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

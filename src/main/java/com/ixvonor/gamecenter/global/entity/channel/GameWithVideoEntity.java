package com.ixvonor.gamecenter.global.entity.channel;

import com.cyvenor.json.JsonInterface;
import com.ixvonor.gamecenter.global.entity.ImgoADEntity;
import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;

/**
 * An item of a game-centre channel: a game with its video (vid, cover gif) or a promoted item (ad);
 * whether the list has already reported it as seen is kept on the entity.
 */
public class GameWithVideoEntity implements JsonInterface {

    private String vid;
    private String appid;
    private String name;
    private String coverGif;
    private String coverImg;
    private ImgoGameEntity gameBase;
    private ImgoADEntity ad;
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

    /** the moving cover where there is one, else the still cover */
    public String getCoverGifCompat() {
        return coverGif != null && !coverGif.isEmpty() ? coverGif : coverImg;
    }

    public ImgoGameEntity getGameBase() {
        return gameBase;
    }

    public ImgoADEntity getAd() {
        return ad;
    }

    public boolean hasExposed() {
        return exposed;
    }

    public void setExposed() {
        this.exposed = true;
    }
}

package com.cyvenor.noah.datalib.rank;

import java.io.Serializable;

/**
 * A creator on an activity's popularity ranking: place, heat, and who it is.
 */
public class PopulationModule implements Serializable {
    private static final long serialVersionUID = 1L;

    private int ranking;
    private int heat;
    private String uuid;
    private String nickname;
    private String avatarString;

    public int getRanking() {
        return ranking;
    }

    public int getHeat() {
        return heat;
    }

    public String getUuid() {
        return uuid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatarString() {
        return avatarString;
    }
}

package com.cyvenor.noah.datalib.discover;

import java.io.Serializable;

/**
 * An activity on the discover page: a topic (type 2, by aid) or a piece of music (type 1), with its cover and name.
 */
public class DiscoverActivityInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int type;
    private int aid;
    private String musicId;
    private String cover;
    private String name;

    public int getType() {
        return type;
    }

    public int getAid() {
        return aid;
    }

    public String getMusicId() {
        return musicId;
    }

    public String getCover() {
        return cover;
    }

    public String getName() {
        return name;
    }
}

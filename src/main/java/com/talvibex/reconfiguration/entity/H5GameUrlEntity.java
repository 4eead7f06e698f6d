/*
 * Serializable holder that pairs an H5 game link with the game's name, set and read through plain
 * getters and setters.
 */
package com.talvibex.reconfiguration.entity;

import java.io.Serializable;

/**
 * h游戏url 、游戏名字实体类
 */

public class H5GameUrlEntity implements Serializable {

    /**
     * A fixed serial version keeps previously serialized instances readable as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 60439297322054828L;

    /**
     * h5游戏链接
     */
    private String h5GameUrl;

    /**
     * 游戏名字
     */
    private String gameName;

    public String getH5GameUrl() {
        return h5GameUrl;
    }

    public void setH5GameUrl(String h5GameUrl) {
        this.h5GameUrl = h5GameUrl;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }
}

package com.talvibex.reconfiguration.activity.details.bean;

import java.io.Serializable;

/**
 * What the comment dialog shows of the game being rated: its id, icon and name.
 */
public class GameInfoLite implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String gameId;
    private final String gameIcon;
    private final String gameName;

    public GameInfoLite(String gameId, String gameIcon, String gameName) {
        this.gameId = gameId;
        this.gameIcon = gameIcon;
        this.gameName = gameName;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameIcon() {
        return gameIcon;
    }

    public String getGameName() {
        return gameName;
    }
}

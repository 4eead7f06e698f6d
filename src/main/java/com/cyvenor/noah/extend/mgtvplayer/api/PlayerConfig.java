package com.cyvenor.noah.extend.mgtvplayer.api;

/**
 * How a player is made: its render view type, whether it starts by itself once prepared and
 * whether it restarts a finished video.
 */
public class PlayerConfig {

    private int playerType;
    private boolean autoStart = true;
    private boolean autoRestart;

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    /** The render view type of the player's MgtvVideoView: the player type. */
    public int getRenderViewType() {
        return playerType;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    public boolean isAutoStart() {
        return autoStart;
    }

    public void setAutoRestart(boolean autoRestart) {
        this.autoRestart = autoRestart;
    }

    public boolean isAutoRestart() {
        return autoRestart;
    }
}

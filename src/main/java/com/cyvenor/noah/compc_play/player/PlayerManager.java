package com.cyvenor.noah.compc_play.player;

/**
 * Where the short-video player's current play came from (the from-page name, id and area that its
 * play reports carry). A page view starts a new page, so the area of the last play is dropped.
 */
public final class PlayerManager {

    private static final PlayerManager INSTANCE = new PlayerManager();

    /** The from-page of the play. */
    public static final class PlayInfo {
        public String fpn = "";
        public String fpid = "";
        public String fpa = "";
    }

    public final PlayInfo playInfo = new PlayInfo();

    private PlayerManager() {
    }

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    public void onPvReport() {
        playInfo.fpa = "";
    }
}

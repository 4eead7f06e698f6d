package com.rallerel.imgo.global;

/**
 * What the players share for their reports: the page the player was opened from (fpid, fpn), the
 * current video session and the id of the video played last.
 */
public class PlayerGlobalData {
    private static final PlayerGlobalData INSTANCE = new PlayerGlobalData();

    public String fpid = "";
    public String fpn = "";
    public String videoSession = "";
    public String lastVid = "";

    public static PlayerGlobalData getInstance() {
        return INSTANCE;
    }
}

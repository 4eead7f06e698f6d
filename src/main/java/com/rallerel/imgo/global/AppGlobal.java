package com.rallerel.imgo.global;

import com.teltenix.config.AdConfig;

/**
 * Values the current screen and play session share with the players and reports: the page,
 * module and play ids, the pay and share sources, and the ad config for the video-ad engine.
 */
public class AppGlobal {

    private static final AppGlobal INSTANCE = new AppGlobal();

    public String pageCode;
    public String previousPageId;
    public String previousPageName;
    public String currentModuleId;
    public String currentDataModuleId;
    /** Play session ids. */
    public String suuid;
    public String sUuid;
    public String sessionUuid;
    public String sessionId;
    public String sourceId;
    public String videoSession;
    public String playType;
    public String showMode;
    public String payFrom;
    public String payExtra;
    public String shareSourceCode;
    public String userPlatformId;
    public String userToken;
    public AdConfig adConfig;
    /** The short-video player's play config and auto-play choice, read by its tracker. */
    public String playConfig;
    public boolean autoPlay = Constants.AUTO_PLAY_DEFAULT;
    /** The id of the last push message that arrived, and the one its reports carry. */
    public String lastPushMsgId;
    public String reportPushMsgId;

    public static AppGlobal getInstance() {
        return INSTANCE;
    }
}

package com.teltenix.ads.api;

/**
 * Events that the host's players and screens send to a running ad (its own player's states, the
 * content's states, the screen mode and the user's actions).
 */
public enum NoticeControlEvent {
    AD_PREPARED,
    AD_PLAY_START,
    AD_PLAY_FIRST_FRAME,
    AD_PLAY_PAUSE,
    AD_PLAY_END,
    AD_PLAY_COMPLETED,
    AD_PLAY_ERROR,
    AD_ONPAUSE,
    AD_ONRESUME,
    CONTENT_FIRST_FRAME,
    CONTENT_ONEND,
    PAUSE,
    RESUME,
    PAUSEPLAYER,
    RESUMEPLAYER,
    FULLSCREEN,
    HARLFSCREEN,
    PULLTOFULLSCREEN,
    DISPLAY_TYPE_FULL_SCREEN,
    DISPLAY_TYPE_FULL_VIDEO,
    SET_DISPLAY_SIZE,
    CLICK_AD,
    ON_CLICK_CLOSEAD,
    CLEAR_ALL_MIDDER_AD
}

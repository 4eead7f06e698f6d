package com.velroZo.api;

/**
 * The player settings that outlive one branching video: play on a mobile network without asking
 * (set once the user agreed in FreeView) and the chosen speed (-1: normal).
 */
public final class PlayerConfig {
    public static boolean allowMobilePlay;
    public static float playbackSpeed = -1;

    private PlayerConfig() {
    }
}

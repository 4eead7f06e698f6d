package com.rallerel.player.utils;

import com.rallerel.imgo.util.PreferencesUtil;

/**
 * The player's user settings: which way full screen turns (1 landscape, else the sensor's side).
 */
public class PlayerSettings {
    private static final String KEY_LANDSCAPE_DIRECTION = "player_landscape_direction";

    public static int getLandscapeDirection() {
        return PreferencesUtil.getInt(KEY_LANDSCAPE_DIRECTION, 1);
    }
}

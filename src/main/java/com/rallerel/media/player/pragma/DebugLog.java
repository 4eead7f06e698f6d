package com.rallerel.media.player.pragma;

import com.rallerel.media.player.log.Logger2;

/** Debug log of the older player classes, through the player's log. */
public class DebugLog {

    public static void d(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void e(String tag, String msg) {
        Logger2.error(tag, msg);
    }
}

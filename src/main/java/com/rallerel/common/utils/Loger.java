package com.rallerel.common.utils;

import com.rallerel.common.player.Logger;

/** Log lines of the older player widgets, through the player widgets' Logger. */
public class Loger {

    public static void d(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void i(String tag, String msg) {
        Logger.info(tag, msg);
    }
}

package com.rallerel.player.utils;

/**
 * The settings that the SDK's video view creates its players with, in the form that ImgoPlayer's
 * constructors take: an int whose last one is the render type (a first of two is unused). Both
 * give PlayerUtil's render type, so the players render as the settings say.
 */
public class PlayerUtils {

    public static int getPlayerParams() {
        return PlayerUtil.getRenderType();
    }

    public static int getDecodeParams() {
        return PlayerUtil.getRenderType();
    }

    /** A network change is acted on while the app is in front. */
    public static boolean shouldHandleNetworkChange() {
        return PlayerUtil.isAppOnForeground();
    }
}

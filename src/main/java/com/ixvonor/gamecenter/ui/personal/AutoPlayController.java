package com.ixvonor.gamecenter.ui.personal;

import com.rallerel.imgo.util.NetworkUtil;

/**
 * Whether the game centre's videos start by themselves: on Wi-Fi they do; on mobile data the
 * no-Wi-Fi tips ask once per start of the app, and the user's answer holds until the next start.
 */
public final class AutoPlayController {

    public enum AutoPlayStrategy {
        AUTO_PLAY,
        SHOW_TIPS,
        NONE
    }

    private static boolean sUserChoice;
    private static boolean sShowedTipsCurrentStart;

    private AutoPlayController() {
    }

    public static AutoPlayStrategy autoPlayStrategy() {
        if (NetworkUtil.isWifiActive()) {
            return AutoPlayStrategy.AUTO_PLAY;
        }
        if (!NetworkUtil.isMobileNetworkActive()) {
            return AutoPlayStrategy.NONE;
        }
        if (!sShowedTipsCurrentStart) {
            return AutoPlayStrategy.SHOW_TIPS;
        }
        return sUserChoice ? AutoPlayStrategy.AUTO_PLAY : AutoPlayStrategy.NONE;
    }

    /** The user's answer to the no-Wi-Fi tips: true plays on mobile data. */
    public static void setUserChoice(boolean play) {
        sUserChoice = play;
    }

    /** The tips were shown in this start of the app. */
    public static void setShowedTipsCurrentStart() {
        sShowedTipsCurrentStart = true;
    }
}

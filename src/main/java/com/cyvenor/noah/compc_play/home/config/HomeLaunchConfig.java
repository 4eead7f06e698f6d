package com.cyvenor.noah.compc_play.home.config;

import android.text.TextUtils;

import com.cyvenor.noah.comp_play_list.manager.PlayListManager;

/**
 * How the short-video home opens: a link handed to it to open once (then it starts on Recommend),
 * else the tab that it last showed (the page codes HomePageFragment reports to PlayListManager:
 * follow 2, discover 4), else Recommend.
 */
public final class HomeLaunchConfig {

    /** The link to open when the home is next built; empty when none. */
    public static String pendingLink = "";

    private HomeLaunchConfig() {
    }

    public static boolean isLaunchedByLink() {
        return !TextUtils.isEmpty(pendingLink);
    }

    public static boolean isFollowDefault() {
        return PlayListManager.getCurrentPage() == 2;
    }

    public static boolean isDiscoverDefault() {
        return PlayListManager.getCurrentPage() == 4;
    }

    /**
     * The title bar shows the personal page's icon: the host opens the user's page (or its
     * sign-in) through PlayListManager.openPersonalPage.
     */
    public static boolean isPersonalPageEnabled() {
        return true;
    }
}

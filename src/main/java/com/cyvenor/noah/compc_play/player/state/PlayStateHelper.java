package com.cyvenor.noah.compc_play.player.state;

import com.cyvenor.noah.comp_play_list.manager.PlayListManager;

/**
 * Where the short-video home page last played: the page number that the home page reports to
 * {@link PlayListManager#setCurrentPage(int)} when it switches (play list 1, audition 2, discover 4,
 * film 5, follow 6, mango 7). The home page opens that page again when it is rebuilt.
 */
public final class PlayStateHelper {

    /** A link that the home page opens once, when it is next built; empty when none. */
    public static String pendingMessage = "";

    private PlayStateHelper() {
    }

    public static boolean isFromPlayList() {
        return PlayListManager.getCurrentPage() == 1;
    }

    public static boolean isFromAudition() {
        return PlayListManager.getCurrentPage() == 2;
    }

    public static boolean isFromDiscover() {
        return PlayListManager.getCurrentPage() == 4;
    }

    public static boolean isFromFilm() {
        return PlayListManager.getCurrentPage() == 5;
    }

    public static boolean isFromFollow() {
        return PlayListManager.getCurrentPage() == 6;
    }

    public static boolean isFromMango() {
        return PlayListManager.getCurrentPage() == 7;
    }

    /** The key of the list that plays there, or "" when the page has no play list. */
    public static String getPlaySource() {
        if (isFromPlayList()) {
            return "play_list";
        } else if (isFromAudition()) {
            return "audition_list";
        }
        return "";
    }
}

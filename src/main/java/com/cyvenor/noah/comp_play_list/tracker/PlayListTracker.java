package com.cyvenor.noah.comp_play_list.tracker;

import com.cyvenor.noah.compc_play.player.PlayerManager;

/**
 * Sets where the next plays of the short-video lists come from (the from-page name, id and area
 * that the player's play reports carry).
 */
public final class PlayListTracker {

    private PlayListTracker() {
    }

    public static void setSource(String fpn, String fpid) {
        PlayerManager.PlayInfo info = PlayerManager.getInstance().playInfo;
        info.fpn = fpn;
        info.fpid = fpid;
    }

    public static void setSource(String fpn, String fpid, String fpa) {
        setSource(fpn, fpid);
        PlayerManager.getInstance().playInfo.fpa = fpa;
    }
}
